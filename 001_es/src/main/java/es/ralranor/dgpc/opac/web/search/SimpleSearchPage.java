/*
 * Builds the simple search page from the query held by the base page: a head panel whose help link
 * opens the simple search help page, and the simple search main panel.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.search.help.SimpleSearchHelpPage;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;

public class SimpleSearchPage extends NubaAbstractSearchPage {

	public SimpleSearchPage(final PageParameters params) {
		super(new ResourceModel("navigation.simple").getObject(), params);

		// Para construir el head:
		add(new Component[] { new SearchHeadPanel("searchHead", getQueryDef()) {
			private static final long serialVersionUID = 1L;

			protected void onHelpClick() {
				setResponsePage(SimpleSearchHelpPage.class);
			}
		} });

		// El panel principal:
		SimpleSearchMainPanel simpleSearchPanel = new SimpleSearchMainPanel(
				"simpleSearchPanel", new Model(getQueryDef()),
				buildSearchPanelSettings());

		add(new Component[] { simpleSearchPanel });
	}

	/**
	 * Used by buildSearchPanelSettings in the base class, so the main panel is configured for the
	 * simple search page; the simple request handler returns the same type when it loads default
	 * terms.
	 */
	@Override
	protected SearchConfigurationType getPagePrefix() {
		return SearchConfigurationType.SimpleSearchPage;
	}
}
