/*
 * Edit form for one disposal, built on the generic entity edit panel. The constructor passes the
 * entity id and form mode to the base panel, with settings that turn off the ok-and-new button and
 * the head panel. This class supplies the fields panel, the service and the list page to go back
 * to. The terms model is held only so that newTablePage can rebuild the list with the search the
 * user came from.
 */
package org.elbetor.disposal.web.panel;

import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ficha de mantenimiento de un estudio de tipo (alta, edición y borrado); al aceptar o cancelar
 * vuelve a la lista con la búsqueda de la que se llegó.
 */
public class DisposalEditPanel extends BaseEntityEditPanel<DisposalDTO> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DisposalEditPanel.class);

	// Inyectado al construirse el componente, antes de que la clase base cargue el estudio.
	@SpringBean(name = "disposalService")
	private IDisposalService disposalService;

	private final IModel<DisposalQueryDef> termsModel;

	public DisposalEditPanel(String id, Integer idEntity, FormMode formMode, IModel<DisposalQueryDef> termsModel) {
		// The settings are built fluently inline, because they must be ready before the base
		// constructor runs.
		super(id, idEntity, formMode, new Settings().hasOkAnNewButton(false).hasHeadPanel(false));
		this.termsModel = termsModel;
		log.debug("DisposalEditPanel() - {} {}", formMode, idEntity);
	}

	@Override
	public Panel newFieldsPanel(String id, IModel<DisposalDTO> model) {
		return new DisposalFieldsPanel(id, model);
	}

	@Override
	public IDisposalService getEntityService() {
		return disposalService;
	}

	@Override
	public Page newTablePage() {
		// A null model or a null model object falls back to a new, empty query definition, so
		// building the list page does not hit a null.
		DisposalQueryDef terms = termsModel != null ? termsModel.getObject() : null;
		return new DisposalListPage(DisposalQueryPageParameters.toPageParameters(
				terms != null ? terms : new DisposalQueryDef()));
	}

	@Override
	public Page newEditHelpPage() {
		return null;
	}

	@Override
	public String getHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	protected void onDetach() {
		// The terms model is a field and not a component's default model, so Wicket does not
		// detach it automatically. It is detached here by hand to release its object after each
		// request, and super.onDetach runs last.
		if (termsModel != null) {
			termsModel.detach();
		}
		super.onDetach();
	}
}
