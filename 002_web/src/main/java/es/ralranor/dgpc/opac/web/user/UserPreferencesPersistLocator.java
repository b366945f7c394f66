/*
 * Setter-injected holder for one preferences store. getUserPreferencesPersist returns null until
 * setUserPreferencesPersist runs, and after that it returns the same instance on every call.
 */
package es.ralranor.dgpc.opac.web.user;

import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersistLocator;

public class UserPreferencesPersistLocator implements IUserPreferencesPersistLocator {

	private IUserPreferencesPersist userPrefPersist;        
	
	public UserPreferencesPersistLocator() {
		
	}
	
	
	@Override
	public IUserPreferencesPersist getUserPreferencesPersist() {
		return userPrefPersist;
	}

	public void setUserPreferencesPersist(final IUserPreferencesPersist userPrefPersist) {
		this.userPrefPersist = userPrefPersist;
	}

}
