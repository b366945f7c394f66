/*
 * Resolves any property to the login of the current session user, ignoring the argument.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

public class UserLoginPropertyValueResolver extends AbstractUserPropertyValueResolver {

	@Override
	public Object getPropertyValue(String property) {
		return getCurrentUser().getLogin();
	}

}
