/*
 * Configures the generic entity table for fixed searches by supplying the columns, export fields,
 * required roles and a data provider, all backed by the injected FixedSearchService. When a row is
 * edited, newEditPage turns the entity id and form mode into a details request and lets the
 * Director resolve the edit page. The column and export choices here decide what users see and
 * download.
 */
package es.ralranor.dgpc.opac.web.fixedsearch;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.web.action.request.FixedSearchDetailsPageRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class FixedSearchEntityTablePanel extends EntityTablePanel<FixedSearchDTO> {
	private static final long serialVersionUID = -3701387672690637466L;
	
	@SpringBean
	private FixedSearchService fixedSearchService;
	@SpringBean
	private OPACAuthorizations opacAuthorizations;

	public FixedSearchEntityTablePanel(String id, IModel<?> model, EntityTablePanelSettings entityTablePanelFixedSearch) {
		super(id, model, entityTablePanelFixedSearch);
	}
	
	@Override
	protected void onInitialize() {
		super.onInitialize();
	}
	
	@Override
	public Page newEditPage(Integer idEntity, FormMode formMode) {
		// The id and mode travel inside the request, and the Director maps EDIT_FIXEDSEARCH to the
		// page to show.
		IActionRequest request = new FixedSearchDetailsPageRequest(idEntity, formMode);
		return Director.get().getResponsePage(AdminAction.EDIT_FIXEDSEARCH, request);
	}

	@Override
	public IColumn[] getColumns() {
		List<IColumn> columns = new ArrayList<IColumn>();
		// Each column uses one key for the header resource, the bean property and the sort
		// property, so renaming a DTO property means changing all three.
		columns.add(new PropertyColumn(new ResourceModel("enabled"), "enabled", "enabled"));
    	columns.add(new PropertyColumn<String>(new ResourceModel("title"), "title", "title") {
    	});
    	columns.add(new PropertyColumn(new ResourceModel("type"), "type", "type"));
		return columns.toArray(new IColumn[]{});
	}

	@Override
	public String[] getExportProperties() {
		// Only the title is exported, even though three columns are shown.
		return new String[] {"title"};
	}

	@Override
	public String getPluralHumanEntityName() {
		return getString("humanEntityName");
	}
	
	@Override
	public int getCRUDFunctionsImplemented() {
		return 3840;
	}
	
	@Override
	public CRUDRoles getRolesNeededforCRUD() {
		// The required roles come from the injected authorizations bean, not from this class.
		return opacAuthorizations.getFixedSearches();
	}

	@Override
	public ISortableDataProvider<FixedSearchDTO> getDataProvider() {
		// The provider is built with the title property and fetches rows through getEntityService,
		// so the table and the provider share the one injected service.
		return new DefaultEntitiesProvider<FixedSearchDTO>("title", 1) {
			private static final long serialVersionUID = 1L;

			@Override
			protected FixedSearchService getService() {
				return FixedSearchEntityTablePanel.this.getEntityService();
			}
		};
	}
	
	@Override
	public FixedSearchService getEntityService() {
		return fixedSearchService;
	}
	
	protected FixedSearchService getService() {
		return fixedSearchService;
	}
}
