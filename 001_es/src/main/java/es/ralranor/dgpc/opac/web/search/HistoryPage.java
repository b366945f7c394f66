package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.OPACSessionImpl;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.query.Query;
import es.ralranor.dgpc.opac.web.search.help.HistoryHelpPage;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryPage extends NubaBasePage {

	private static final Logger log = LoggerFactory
			.getLogger(HistoryPage.class);

	/*
	 * Servicio Spring para transformar la información que viene como
	 * PageParameters en el objeto que se pasará al panel de cabecera.
	 */
	@SpringBean
	private QueryPageParameters queryPageParameters;

	@SpringBean
	private OPACSettings opacSettings;

	public HistoryPage(final PageParameters params) {
		super(new ResourceModel("navigation.history").getObject(), params);

		QueryDef terms = null;

		if (log.isInfoEnabled()) {
			log.info("ResultsPage() - params=" + params);
		}

		// If the parameters cannot be parsed, terms is an empty query and the page still renders
		// with an empty head.
		try {
			terms = queryPageParameters.getRawTerms(params);
		} catch (Exception e) {
			terms = new QueryDef();
			log.warn("QueryPageParameters.getRawTerms() - Error al procesar los parametros de la p\u00e1gina. params="
					+ params + ", exception= " + e.toString());
		}

		if (log.isInfoEnabled()) {
			log.info("ResultsPage() - terms=" + terms);
		}

		// El head del formulario:
		add(new Component[] { new SearchHeadPanel("searchHead", terms) {
			private static final long serialVersionUID = 1L;

			protected void onHelpClick() {
				setResponsePage(HistoryHelpPage.class);
			}
		} });

		// La lista de búsquedas anteriores por el usuario:
		List<Query> sessionHistoryQueryList = OPACSessionImpl.get()
				.getSearchHistory();

		// Copia en una LinkedList para el modelo del panel:
		LinkedList<Query> serializedSessionHistoryQueryList = new LinkedList<Query>(
				sessionHistoryQueryList);

		// El panel principal:
		HistoryMainPanel historyPanel = new HistoryMainPanel("historyPanel",
				new Model(serializedSessionHistoryQueryList),
				buildHistoryPanelSettings());

		add(new Component[] { historyPanel });
	}

	/**
	 * The page size for the history list comes from the global OPAC settings, not from a per-page
	 * configuration.
	 */
	private HistoryMainPanel.HistoryMainPanelSettings buildHistoryPanelSettings() {

		// Cargamos la configuración de la página:
		int rowsPerPage = opacSettings.getRowsPerPage();

		HistoryMainPanel.HistoryMainPanelSettings historySettings = new HistoryMainPanel.HistoryMainPanelSettings();

		historySettings.setRowsPerPage(rowsPerPage);

		return historySettings;
	}
}
