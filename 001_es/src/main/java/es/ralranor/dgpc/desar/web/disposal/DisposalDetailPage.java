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
import org.elbetor.disposal.web.panel.DisposalEditPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase ancestro del panel de edición/visualización de estudio de serie.
 */
public class DisposalDetailPage extends NubaBasePage {
	/** Clase logger estándar para ver qué ocurre. */
	private static final Logger log = LoggerFactory
			.getLogger(DisposalDetailPage.class);

	/**
	 * Bookmarkable, as the request handler's link and page reference open it: the id and mode
	 * are read back from the parameters that the handler wrote.
	 */
	public DisposalDetailPage(final PageParameters parameters) {
		this(parameters, parameters.getAsInteger(DisposalDetailsPageRequest.PARAM_ID_ENTITY),
				parameters.getAsEnum(DisposalDetailsPageRequest.PARAM_FORM_MODE, FormMode.class));
	}

	/**
	 * Page built by DisposalDetailRequestHandler; idEntity and formMode come from the request,
	 * while the query terms are read back from the page parameters.
	 */
	public DisposalDetailPage(final PageParameters parametersFromRequest,
			final Integer idEntity, final FormMode formMode) {
		super("Edición de estudios de tipo", parametersFromRequest);

		// The guard avoids turning the parameters into a string when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug("PageParameters={}", parametersFromRequest);
		}

		// The factory also adds the header panel to this page as a side effect, so both
		// "disposalHead" and "editPanel" end up as children of the page.
		add(createContentPanelInstance(idEntity, formMode));
	}

	/**
	 * Factoría del panel principal.
	 * 
	 * @param idEntity
	 *            Identificador del estudio.
	 * @param formMode
	 *            Indica el modo de visualización.
	 * @return Panel de edición de estudios.
	 */
	protected Panel createContentPanelInstance(final Integer idEntity,
			final FormMode formMode) {

		// Información del estudio.
		DisposalQueryDef terms = DisposalQueryPageParameters
				.fromPageParameters(getPageParameters());

		// Panel principal.
		DisposalEditPanel editPanel = new DisposalEditPanel("editPanel",
				idEntity, formMode, new Model(terms));

		// EXtraemos el título correspondiente al estudio.
		ResourceModel titleModel = getTitleResourceModel(idEntity);

		// Panel de cabecera para el estudio.
		DisposalEditHeadPanel headPanel = new DisposalEditHeadPanel(
				"disposalHead", titleModel);
		// Keeps a placeholder tag in the markup so the header can be hidden and shown again
		// through Ajax.
		headPanel.setOutputMarkupPlaceholderTag(true);
		add(headPanel);

		// Only the edit panel is returned; the caller adds it, while the header was already added
		// above.
		return editPanel;
	}

	/**
	 * Obtención del título que se pondrá en la cabecera del panel de edición de
	 * estudios.
	 * 
	 * @param idDisposal
	 *            Identificador del estudio.
	 * @return Modelo con el título que se pondrá en la cabecera del panel de
	 *         edición de estudios.
	 */
	protected ResourceModel getTitleResourceModel(final Integer idDisposal) {
		// A null, zero or negative id means a new study, so the create title is used; for example,
		// id 5 gives the edit title and id 0 gives the create title.
		ResourceModel titleModel = null;

		// Si hay identificador de estudio ponemos el título de edicion.
		if (idDisposal != null && idDisposal.intValue() > 0) {
			titleModel = new ResourceModel("disposal.edit.title");
		} else {
			// Sino al crear.

			titleModel = new ResourceModel("disposal.create.title");
		}

		return titleModel;
	}
}
