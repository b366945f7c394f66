package org.elbetor.commons.user.preferences.service;

/**
 * Gives the user preferences store in use (the web application is one).
 */
public interface IUserPreferencesPersistLocator {

    /**
     * The store through which callers read and write user preferences.
     */
    IUserPreferencesPersist getUserPreferencesPersist();

}
