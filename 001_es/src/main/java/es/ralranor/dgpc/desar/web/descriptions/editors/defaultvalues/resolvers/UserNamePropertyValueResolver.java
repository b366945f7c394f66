/*
 * Resolves any property to the current session user's name, ignoring the argument.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

public class UserNamePropertyValueResolver extends AbstractUserPropertyValueResolver {

	@Override
	public String getPropertyValue(String property) {
		return getCurrentUser().getName();
	}

}
