/*
 * Base for search pages: it passes the title and parameters to NubaBasePage, logs the parameters,
 * and builds main panel settings from the configuration type that each subclass returns.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.NubaBasePage;

import org.apache.wicket.PageParameters;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NubaAbstractSearchPage extends NubaBasePage {

	private static final Logger log = LoggerFactory
			.getLogger(NubaAbstractSearchPage.class);

	public NubaAbstractSearchPage(final String pageTitle,
			final PageParameters params) {
		super(pageTitle, params);

		if (log.isInfoEnabled()) {
			log.info("SearchPage() - params={}", params);
		}
	}

	/**
	 * Called from buildSearchPanelSettings, which subclasses run inside their own constructors, so
	 * it must not depend on subclass fields set later.
	 */
	protected abstract SearchConfigurationType getPagePrefix();

	protected AbstractSearchMainPanel.SearchMainPanelSettings buildSearchPanelSettings() {

		// La configuración del panel:
		AbstractSearchMainPanel.SearchMainPanelSettings searchPanelSettings = new AbstractSearchMainPanel.SearchMainPanelSettings();
		searchPanelSettings.setSearchConfigurationType(getPagePrefix());

		return searchPanelSettings;
	}
}
