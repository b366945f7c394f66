package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import java.util.HashMap;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Página de búsqueda experta.
 * 
 * Esta clase lo que tiene que hacer es recoger de los queryPageParameters la información de la búsqueda realizada
 * para renderizarla en el panel.
 */
public class AdvancedExpertSearchPage extends NubaBasePage {

	private static final Logger log = LoggerFactory
			.getLogger(AdvancedExpertSearchPage.class);

	/*
	 * Servicio Spring para transformar la información que viene como
	 * PageParameters en el objeto que se pasará al panel principal.
	 */
	@SpringBean
	private QueryPageParameters queryPageParameters;

	public AdvancedExpertSearchPage(final PageParameters params) {
		this(new ResourceModel("navigation.expert").getObject(), params);

	}

	public AdvancedExpertSearchPage(String pageTitle, final PageParameters params) {

		super(pageTitle, params);

		if (log.isInfoEnabled()) {
			log.info("ResultsPage() - params=" + params);
		}

		// A parse failure gives an empty query, so the head and the expert panel get an empty
		// QueryDef instead of the page failing to build.
		QueryDef terms = null;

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

			// Left empty on purpose: the help button on the expert page goes nowhere.
			protected void onHelpClick() {
			}
		} });

		// An empty settings map is passed; this page has no configured search prefix.
		AdvancedExpertSearchMainPanel expertPanel = new AdvancedExpertSearchMainPanel(
				"expertPanel", new Model(terms), new HashMap<String, String>());

		add(new Component[] { expertPanel });
	}
	
	/**
	 * Extra headers keep the browser from caching this page or showing it again from history
	 * without a new request.
	 */
	@Override
	protected void setHeaders(WebResponse response) {
		super.setHeaders(response);
		response.setHeader("Cache-Control", "no-cache, max-age=0, must-revalidate, no-store");
	}
}
