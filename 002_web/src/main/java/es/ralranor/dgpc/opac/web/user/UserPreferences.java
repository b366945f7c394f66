/*
 * Typed accessors for two results-page preferences, the view type and the default sorting, each
 * kept under a fixed key. Each get() builds a fresh instance around the store that the current
 * Wicket application exposes, so every read and write goes straight to that store.
 */
package es.ralranor.dgpc.opac.web.user;

import org.apache.wicket.protocol.http.WebApplication;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersistLocator;

public class UserPreferences {

	private static final String RESULTS_VIEW_TYPE = "results.viewType";

	private static final String RESULTS_VIEW_DEFAULT_SORTING = "results.defaultSorting";

	IUserPreferencesPersist userPrefPersist;

	public static UserPreferences get() {
		// The running WebApplication must implement IUserPreferencesPersistLocator, otherwise this
		// cast throws ClassCastException.
		final IUserPreferencesPersist userPrefPersist = ((IUserPreferencesPersistLocator) WebApplication.get())
				.getUserPreferencesPersist();
		return new UserPreferences(userPrefPersist);
	}

	private UserPreferences(final IUserPreferencesPersist userPrefPersist) {
		super();
		this.userPrefPersist = userPrefPersist;
	}

	/**
	 * The store decides when the caller's default applies; with the cookie store it is returned
	 * when no cookie exists.
	 */
	public String getResultsViewType(final String defaultValue) {
		return userPrefPersist.loadPref(RESULTS_VIEW_TYPE, defaultValue);
	}

	public void setResultsViewType(final String viewType) {
		userPrefPersist.savePref(RESULTS_VIEW_TYPE, viewType);
	}

	public String getResultsDefaultSorting(final String defaultValue) {
		return userPrefPersist.loadPref(RESULTS_VIEW_DEFAULT_SORTING, defaultValue);
	}

	public void setResultsDefaultSorting(final String resultsSorting) {
		userPrefPersist.savePref(RESULTS_VIEW_DEFAULT_SORTING, resultsSorting);
	}

}
