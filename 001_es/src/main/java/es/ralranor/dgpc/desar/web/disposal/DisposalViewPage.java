package es.ralranor.dgpc.desar.web.disposal;

import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.disposal.web.action.request.DisposalDetailsPageRequest;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.elbetor.disposal.web.panel.DisposalViewPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase ancestro del panel de edición/visualización de estudio.
 */
public class DisposalViewPage extends NubaBasePage {
	/** Clase logger estándar para ver qué ocurre. */
	private static final Logger log = LoggerFactory
			.getLogger(DisposalViewPage.class);

	/**
	 * Bookmarkable, as the request handler's link and page reference open it: the id and mode
	 * are read back from the parameters that the handler wrote.
	 */
	public DisposalViewPage(final PageParameters parameters) {
		this(parameters, parameters.getAsInteger(DisposalDetailsPageRequest.PARAM_ID_ENTITY),
				parameters.getAsEnum(DisposalDetailsPageRequest.PARAM_FORM_MODE, FormMode.class));
	}

	/**
	 * Built by DisposalRequestHandler with the id and mode taken from the request.
	 */
	public DisposalViewPage(final PageParameters parametersFromRequest,
			final Integer idEntity, final FormMode formMode) {
		super("Visualización de estudios de tipo", parametersFromRequest);

		if (log.isDebugEnabled()) {
			log.debug("PageParameters={}", parametersFromRequest);
		}

		// The factory adds the header panel to this page itself and returns only the view panel.
		add(createContentPanelInstance(idEntity, formMode));
	}

	/**
	 * Factoría del panel principal.
	 * 
	 * @param idEntity
	 *            Identificador del estudio.
	 * @param formMode
	 *            Indica el modo de visualización.
	 * @return Panel de edicion de estudios.
	 */
	protected Panel createContentPanelInstance(final Integer idEntity,
			final FormMode formMode) {

		// Información del estudio.
		DisposalQueryDef terms = DisposalQueryPageParameters
				.fromPageParameters(getPageParameters());

		// Panel principal.
		DisposalViewPanel viewPanel = new DisposalViewPanel("viewPanel",
				idEntity, formMode, new Model(terms));

		// Extraemos el título correspondiente al estudio.
		ResourceModel titleModel = getTitleResourceModel(idEntity);

		// Panel de cabecera para el estudio.
		DisposalEditHeadPanel headPanel = new DisposalEditHeadPanel(
				"disposalHead", titleModel);
		// A placeholder tag lets Ajax hide the header and show it again.
		headPanel.setOutputMarkupPlaceholderTag(true);
		add(headPanel);

		// The caller adds this panel; the header has already been added.
		return viewPanel;
	}

	/**
	 * Obtención del título que se pondrá en la cabecera del panel de visualización.
	 * 
	 * @param idDisposal
	 *            Identificador del estudio.
	 * @return Modelo con el título que se pondrá en la cabecera del panel de
	 *         visualización del estudio.
	 */
	protected ResourceModel getTitleResourceModel(final Integer idDisposal) {
		// The title is the same whatever the id, including a null id.
		return new ResourceModel("disposal.view.title");
	}
}
