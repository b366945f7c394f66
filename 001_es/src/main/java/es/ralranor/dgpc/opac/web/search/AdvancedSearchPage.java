/*
 * Builds the advanced search page from the query held by the base page. It adds a head panel whose
 * help link opens the advanced help page, and the advanced main panel, whose settings carry the
 * advanced configuration type.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.search.help.AdvancedSearchHelpPage;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;

public class AdvancedSearchPage extends NubaAbstractSearchPage {

	public AdvancedSearchPage(final PageParameters params) {
		super(new ResourceModel("navigation.advanced").getObject(), params);

		// Para construir el head:
		add(new Component[] { new SearchHeadPanel("searchHead", getQueryDef()) {
			private static final long serialVersionUID = 1L;

			protected void onHelpClick() {
				setResponsePage(AdvancedSearchHelpPage.class);
			}
		} });

		// El panel principal:
		AdvancedSearchMainPanel simpleSearchPanel = new AdvancedSearchMainPanel(
				"advancedSearchPanel", new Model(getQueryDef()),
				buildSearchPanelSettings());

		add(new Component[] { simpleSearchPanel });
	}

	/**
	 * Read by buildSearchPanelSettings in the base class, so the main panel is configured for the
	 * advanced search page.
	 */
	@Override
	protected SearchConfigurationType getPagePrefix() {
		return SearchConfigurationType.AdvancedSearchPage;
	}
}
