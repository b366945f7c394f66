/*
 * Acts as an action rather than a view: building the page clears the application's Wicket caches
 * and then redirects the browser to the home page.
 */
package es.ralranor.dgpc.opac.web.settingsPage;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.OPACApplication;

import org.apache.wicket.PageParameters;

public class SettingsPage extends NubaBasePage {
	
	public SettingsPage(PageParameters param) {
		super("Settings", param);
		// Elimina la caché
		OPACApplication.getOPACApp().clearWicketCaches();
		setResponsePage(OPACApplication.getOPACApp().getHomePage());
		setRedirect(true);
	}

}
