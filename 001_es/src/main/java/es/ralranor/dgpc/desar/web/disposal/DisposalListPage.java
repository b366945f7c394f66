package es.ralranor.dgpc.desar.web.disposal;

import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.dgpc.opac.web.NubaBasePage;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.elbetor.disposal.web.panel.DisposalTablePanel;

/**
 * Clase que permite la visualización de la lista de estudios de tipo.
 */
public class DisposalListPage extends NubaBasePage {

	/**
	 * Constuctor de la clase.
	 */
	public DisposalListPage() {
		// The no-argument constructor starts from an empty query, so the list opens with no
		// filters applied.
		this(getInitFilterParamsForDisposalList());
	}

	/**
	 * Constructor de la clase.
	 *
	 * @param parametersFromRequest Parametros con los que se creara la página.
	 */
	public DisposalListPage(final PageParameters parametersFromRequest) {
		this("Consulta de estudios de tipo",
				parametersFromRequest);
	}

	/**
	 * Constructor de la clase.
	 * 
	 * @param pageTitle
	 *            Título de la página.
	 * @param parametersFromRequest
	 *            Parametros con los que se creara la página.
	 */
	public DisposalListPage(final String pageTitle,
			final PageParameters parametersFromRequest) {
		// The super call stores the parameters, which createContentPanelInstance then reads back
		// through getPageParameters().
		super(pageTitle, parametersFromRequest);

		add(createContentPanelInstance());
	}

	/**
	 * Factoria del contenedor de la lista.
	 * 
	 * @return Panel con la tabla.
	 */
	protected Panel createContentPanelInstance() {
		// Cargamos los parametros con los terminos.
		DisposalQueryDef disposalQuery = DisposalQueryPageParameters
				.fromPageParameters(getPageParameters());

		// The table's model holds the query decoded from the URL, so bookmarked URLs reproduce the
		// same filtered list.
		return new DisposalTablePanel("disposalList", new Model(
				disposalQuery));
	}

	/**
	 * Metodo auxiliar que genera una búsqueda vacía (sin filtros).
	 * 
	 * @return Parametros con la búsqueda vacia.
	 */
	private static PageParameters getInitFilterParamsForDisposalList() {
		// A new DisposalQueryDef with nothing set stands for "no filters".
		DisposalQueryDef terms = new DisposalQueryDef();
		return DisposalQueryPageParameters.toPageParameters(terms);
	}
}
