package org.elbetor.commons.user.preferences.service;

/**
 * Guarda y lee las preferencias del usuario, by name.
 */
public interface IUserPreferencesPersist {

    /**
     * The stored value of the preference, or the default when there is none.
     */
    String loadPref(String preference, String defaultValue);

    /**
     * Stores the value under the preference name, for loadPref to read back.
     */
    void savePref(String preference, String value);

}
