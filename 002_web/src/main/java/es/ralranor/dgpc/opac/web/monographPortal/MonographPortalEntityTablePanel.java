/*
 * Admin table of monograph portals, built on the generic EntityTablePanel by overriding its hooks:
 * columns, export properties, data provider, service, roles, CRUD mask and edit page. Spring
 * injects the portal service and the authorizations. getEntityService and getService both return
 * the same MonographPortalService cast to IEntityService, and the data provider reaches it through
 * getEntityService. The panel's default model carries the current QueryDef, which
 * getCurrentQueryDef reads back. Edit pages come from the Director under the EDIT_MONOGRAPHPORTAL
 * action.
 */
package es.ralranor.dgpc.opac.web.monographPortal;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.MonographPortalSortTermType;
import es.ralranor.dgpc.opac.type.MonographPortalTermType;
import es.ralranor.dgpc.opac.web.action.request.MonographPortalDetailsPageRequest;
import es.ralranor.dgpc.opac.web.action.request.MonographPortalPageRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class MonographPortalEntityTablePanel extends EntityTablePanel <MonographPortalDTO> {
     private static final long serialVersionUID = -3701387672690637466L;

    @SpringBean
     MonographPortalService monographPortalService;
     @SpringBean
     OPACAuthorizations opacAuthorizations;

    /**
     * The model must wrap a QueryDef of the portal term and sort types, because getCurrentQueryDef
     * casts the model object to that type.
     */
    public MonographPortalEntityTablePanel(String id, IModel model,EntityTablePanelSettings entityTablePanelMonographPortal) {
            super(id, model, entityTablePanelMonographPortal);
    }

    /**
     * Adds nothing beyond the parent's initialization.
     */
    @Override
    protected void onInitialize() {
            super.onInitialize();
    }

    public Page newEditPage(Integer idEntity, FormMode formMode) {
            new MonographPortalPageRequest(getCurrentQueryDef(), getCurrentPage());
            // The Director maps the action plus this request to the page, so idEntity chooses the
            // portal and formMode chooses how the form opens.
            IActionRequest request = new MonographPortalDetailsPageRequest(idEntity, formMode);
            Page responsePage = Director.get().getResponsePage(AdminAction.EDIT_MONOGRAPHPORTAL, request);
            return responsePage;
    }

    /**
     * The first two columns pass a sort property and so can be sorted. The skin column has none,
     * so it cannot be sorted, and it reads the nested path configuration.skin.
     */
    public IColumn[] getColumns() {
            return new IColumn[]{
                                            new PropertyColumn((IModel) new ResourceModel("title"),"title", "title"),
                                            new PropertyColumn((IModel) new ResourceModel("desc"), "shortDesc", "shortDesc"),
                                            new PropertyColumn((IModel) new ResourceModel("skin"), "configuration.skin")
                    };
     }

   /**
    * Only title and shortDesc are exported; the skin column is not.
    */
   public java.lang.String[] getExportProperties(){
           return  new String[]  {"title","shortDesc"};
   }

    /**
     * Looked up under the key "humanEntityName" in this component's resources.
     */
    public String getPluralHumanEntityName(){
            return getString("humanEntityName");
    }

    // mascara de bits con las funciones CRUD implementadas
    public int getCRUDFunctionsImplemented() {
            return 3840;
    }
    
    /**
     * The roles needed for each CRUD operation on monograph portals come from the OPAC
     * authorization settings.
     */
    public CRUDRoles getRolesNeededforCRUD() {
        return opacAuthorizations.getMonographPortal();
    }

    public ISortableDataProvider<MonographPortalDTO> getDataProvider() {
		// The provider sorts by "title" by default.
		return new DefaultEntitiesProvider<MonographPortalDTO>("title", 1) {
			private static final long serialVersionUID = 1L;

			@Override
			protected IEntityService<MonographPortalDTO> getService() {
				// Calls through the enclosing panel on each request, so the provider always uses
				// whatever service getEntityService returns.
				return MonographPortalEntityTablePanel.this.getEntityService();
			}
		};
	}

    private QueryDef<MonographPortalTermType,MonographPortalSortTermType> getCurrentQueryDef() {
        // Unchecked cast; a model holding any other type fails here with a ClassCastException.
        QueryDef<MonographPortalTermType,MonographPortalSortTermType> qryDef = (QueryDef<MonographPortalTermType,MonographPortalSortTermType>) getDefaultModelObject();
        return qryDef;
    }

	@Override
	public IEntityService getEntityService() {
		return (IEntityService) monographPortalService;
	}

    protected IEntityService<MonographPortalDTO> getService() {
        return (IEntityService<MonographPortalDTO>)monographPortalService;
    }
}
