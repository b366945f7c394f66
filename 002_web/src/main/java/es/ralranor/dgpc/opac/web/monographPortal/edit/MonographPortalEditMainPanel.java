/*
 * Edit panel for a monograph portal entity that plugs the portal service, the fields panel and
 * navigation targets into the generic BaseEntityEditPanel. The constructor turns on the "OK and
 * new" button and passes along the id of the previously saved entity. After such a click the panel
 * moves to a fresh NEW-mode edit page that carries the just-saved entity's id. The table page is
 * resolved through the Director with a new QueryDef.
 */
package es.ralranor.dgpc.opac.web.monographPortal.edit;

import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.action.request.MonographPortalDetailsPageRequest;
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

public class MonographPortalEditMainPanel extends BaseEntityEditPanel<MonographPortalDTO>
{

	private static final long serialVersionUID = -5816348553575604098L;

	@SpringBean
	private MonographPortalService monographPortalService;


	public MonographPortalEditMainPanel(final String id, Integer idEntity, final FormMode formMode, Integer IdPreviousSavedEntity)
	{
		super(
			id, idEntity, formMode,
			buildBaseEntityEditPanelSettings(IdPreviousSavedEntity)
		);
	}

	/**
	 * Static because the settings must exist as an argument to super(...), before any instance
	 * method may run.
	 */
	private static BasePanelForm.Settings buildBaseEntityEditPanelSettings(Integer idPreviousSavedEntity)
	{
		BasePanelForm.Settings result = new BasePanelForm.Settings()
			.hasOkAnNewButton(true)
			.setIdPreviousSavedEntity(idPreviousSavedEntity)
		;
		return result;
	}

	@Override
	public String getHumanEntityName()
	{
		return getString("humanEntityName");
	}

	@Override
	public Panel newFieldsPanel(String id, IModel<MonographPortalDTO> model)
	{
		return new MonographPortalFieldsPanel(id, model, getForm(), getFormMode());
	}

	@Override
	public Page newEditHelpPage()
	{
		// No help page is offered for this entity.
		return null;
	}

	@Override
	public IEntityService<MonographPortalDTO> getEntityService()
	{
		// The injected portal service is cast to the generic entity-service type that the base
		// panel works with.
		return (IEntityService<MonographPortalDTO>)monographPortalService;
	}

	@Override
	public Page newTablePage()
	{
		// A freshly built QueryDef is wrapped in the request, so the listing page opens with that
		// object's default query.
		QueryDefActionRequest simpleSearchPageRequest =
			new QueryDefActionRequest(new QueryDef());
		final Page result =
			(Page)Director.get().getResponsePage(
					AdminAction.SHOW_MONOGRAPHPORTAL,
					simpleSearchPageRequest
			)
		;
		return result;
	}
	@Override
	protected void onNavigateAfterOKAndNewClick(MonographPortalDTO previousSavedEntityDTO)
	{
		// The cast is needed because the fluent setters return the base request type. A null
		// idEntity with NEW mode asks for a blank form, while the previous saved id travels with
		// it to the next edit page.
		MonographPortalDetailsPageRequest request = (MonographPortalDetailsPageRequest) new MonographPortalDetailsPageRequest()
			.setIdEntity(null)
			.setFormMode(FormMode.NEW)
			.setIdPreviousSavedEntity(previousSavedEntityDTO.getIdEntity())
		;

		setResponsePage(
			(Page)Director.get().getResponsePage(
				AdminAction.EDIT_MONOGRAPHPORTAL, request
			)
		);
	}
}
