/*
 * Edit panel for a fixed search that plugs FixedSearchService and a fields panel into the generic
 * entity editor. Its settings enable an OK-and-new button and carry the id of the previously saved
 * entity. After OK-and-new, the panel opens a blank NEW form that passes the just-saved id along.
 * Subclasses decide only whether the enabled field shows, and returning to the list goes to the
 * fixed search listing with a new query.
 */
package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.web.action.request.FixedSearchDetailsPageRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * This panel allows to edit and create new fixed search
 */
public abstract class FixedSearchEditMainPanel extends BaseEntityEditPanel<FixedSearchDTO> {
	private static final long serialVersionUID = -5816348553575604098L;

	@SpringBean
	private FixedSearchService fixedSearchService;

	public FixedSearchEditMainPanel (String id, Integer idEntity, FormMode formMode, Integer IdPreviousSavedEntity){
        super( id,  idEntity,  formMode, buildBaseEntityEditPanelSettings(IdPreviousSavedEntity));
    }

	/**
	 * Static because it runs inside the super call, before this object exists.
	 */
	private static BasePanelForm.Settings buildBaseEntityEditPanelSettings(Integer IdPreviousSavedEntity){
		BasePanelForm.Settings baseEntityEditPanelSettings;
		baseEntityEditPanelSettings = new BasePanelForm.Settings().
			hasOkAnNewButton(true).setIdPreviousSavedEntity(IdPreviousSavedEntity);
    	return baseEntityEditPanelSettings;
	}

	@Override
	public String getHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	public Panel newFieldsPanel(String id, IModel<FixedSearchDTO> model) {
		// The anonymous fields panel forwards isEnabledVisible to this panel, so the subclass's
		// answer reaches the fields.
		return new FixedSearchFieldsPanel(id, model, getForm(), getFormMode()) {
			private static final long serialVersionUID = 445316459641105236L;

			@Override
			protected boolean isEnabledVisible() {
				return FixedSearchEditMainPanel.this.isEnabledVisible();
			}
		};
	}

	@Override
	public Page newEditHelpPage() {
		return null;
	}

	/**
	 * This method is to be implemented in the subclass to tell if the enabled field is visible or not
	 * @return boolean
	 */
	protected abstract boolean isEnabledVisible();

	@Override
	public IEntityService<FixedSearchDTO> getEntityService() {
		return fixedSearchService;
	}

	@Override
	public Page newTablePage() {
		// A new QueryDef is used, so any filter the user had is not restored.
		QueryDefActionRequest simpleSearchPageRequest = new QueryDefActionRequest(new QueryDef());
        return Director.get().getResponsePage(AdminAction.SHOW_FIXEDSEARCH, simpleSearchPageRequest);
    }

	@Override
	protected void onNavigateAfterOKAndNewClick(FixedSearchDTO previousSavedEntityDTO) {
		// A null id with FormMode.NEW requests a blank form, and the just-saved entity's id rides
		// along in the request.
		FixedSearchDetailsPageRequest abstractEntityActionRequest = (FixedSearchDetailsPageRequest)
				new FixedSearchDetailsPageRequest()
					.setIdEntity(null)
					.setFormMode(FormMode.NEW)
					.setIdPreviousSavedEntity(previousSavedEntityDTO.getIdEntity());
		setResponsePage(Director.get().getResponsePage(AdminAction.EDIT_FIXEDSEARCH, abstractEntityActionRequest));
	}
}
