/*
 * Gives user-based resolvers a shared getCurrentUser, which reads the user from DESARSession.get()
 * on every call, so subclasses implement only getPropertyValue.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

import es.ralranor.auth.User;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolver;
import es.ralranor.dgpc.desar.web.session.DESARSession;

public abstract class AbstractUserPropertyValueResolver implements IPropertyValueResolver {

	public User getCurrentUser() {
		return DESARSession.get().getUser();
	}
	
}
