/*
 * Table of settings built on the generic entity table. Rows come from the settings service,
 * queried with the QueryDef in this panel's default model, which is also the model the filter
 * panel edits. Sorting is kept in that same QueryDef through a single-sort state that starts on
 * NAME. Editing a row goes through the director with a SettingDetailsPageRequest that carries the
 * current query and page, and the CRUD roles come from the injected authorizations.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.dgpc.opac.type.SettingSearchTermType;
import es.ralranor.dgpc.opac.type.SettingSortTermType;
import es.ralranor.web.wicket.components.table.columns.TruncatedPropertyColumn;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Iterator;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.service.ext.IEntityServiceExt;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.model.QueryDefSingleSortState;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingEntityTablePanel extends EntityTablePanel<SettingsDTO> {

	private static final Logger log = LoggerFactory.getLogger(SettingEntityTablePanel.class);
	private static final long serialVersionUID = -3701387672690637466L;
	
	@SpringBean
	private SettingsService settingService;
	
	@SpringBean
	private DESARAuthorizations desarAuthorizations;

	public SettingEntityTablePanel(final String id, final IModel model, final EntityTablePanelSettings entityTablePanelSettings) {
		super(id, model, entityTablePanelSettings);
		
		// The title is resolved once here and stored as a plain string.
		setTableTitle(new StringResourceModel("title", this, new Model()).getString());
	}
	
	@Override
	public Page newEditPage(final Integer idEntity, final FormMode formMode) {
		// The current query and page are captured so that the edit request carries the table's
		// state.
		final SettingSearchPageRequest searchPageRequest = new SettingSearchPageRequest(getCurrentQueryDefModel().getObject(), 
				getCurrentPage());
		final IActionRequest request = new SettingDetailsPageRequest(idEntity, formMode, searchPageRequest);
		// The director chooses the page for EDIT_SETTING from this request.
		final Page responsePage = Director.get().getResponsePage(AdminAction.EDIT_SETTING, request);
		return responsePage;
	}

	@Override
	public IColumn[] getColumns() {
		// Each column's sort key is the SettingSortTermType text, which the converter below turns
		// back into the enum; the value column is truncated with a limit of 75.
		return new IColumn[] {
			new PropertyColumn(new ResourceModel("name"), SettingSortTermType.NAME.toString(), "name"),
			new TruncatedPropertyColumn(new ResourceModel("value"), SettingSortTermType.VALUE.toString(), "value", 75)
		};
	}
	
	@Override
	public String[] getExportProperties() {
		// The export lists value before name, in the reverse of the column order.
		return new String[]{"value", "name"};
	}
	
	@Override
	public String getPluralHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	public int getCRUDFunctionsImplemented() {
		// Máscara de las funciones CRUD disponibles
		return 3840;
	}
	
	
	@Override
	public CRUDRoles getRolesNeededforCRUD() {
		// The roles are read from the injected authorizations on each call.
		return desarAuthorizations.getSettingCRUD();
	}
	
	@Override
	public ISortableDataProvider<SettingsDTO> getDataProvider() {
		return new ISortableDataProvider<SettingsDTO>() {

			private static final long serialVersionUID = 1L;
			
			// The sort state is built over the shared QueryDef model and the enum converter, so
			// the chosen sort lives in the same query the service runs.
			private ISortState sortState = new QueryDefSingleSortState(getCurrentQueryDefModel(), getSortPropertyConverter());
			{
				// Instance initializer: the table starts sorted on NAME, and 1 is Wicket's
				// ISortState.ASCENDING.
				sortState.setPropertySortOrder(SettingSortTermType.NAME.toString(), 1);
			}
			
			// Forwards to the outer panel's service accessor.
			protected IEntityServiceExt<SettingsDTO> getService() {
				return SettingEntityTablePanel.this.getService();
			}

			@Override
			public Iterator<? extends SettingsDTO> iterator(final int first, final int count) {
				if (log.isDebugEnabled()) {
					// The logged object is the panel's default model object, the same QueryDef
					// used for the query.
					log.debug("iterator() - Refreshing entity table.  qrydef={}", getDefaultModelObject());
				}
				// Fetches one page of rows. first is the zero-based offset and count is the page
				// size, so first 20 with count 10 asks for rows 21 to 30 of the filtered result.
				return ((IEntityServiceExt<SettingsDTO>) getService()).findByQueryDef(
						SettingEntityTablePanel.this.getCurrentQueryDefModel().getObject(), first, count).iterator();
			}
			
			@Override
			public int size() {
				if (log.isDebugEnabled()) {
					log.debug("size() - Refreshing entity table.  qrydef={}", getDefaultModelObject());
				}
				// The count uses the same QueryDef as iterator, so the pager's total matches the
				// rows fetched.
				return ((IEntityServiceExt<SettingsDTO>) getService()).countByQueryDef( 
						SettingEntityTablePanel.this.getCurrentQueryDefModel().getObject());
			}

			@Override
			public IModel<SettingsDTO> model(final SettingsDTO dto) {
				// Each row is wrapped in a plain Model, so the DTO is held as is and is not
				// reloaded by id.
				return new Model(dto);
			}
			
			@Override
			public void detach() {}
			
			@Override
			public ISortState getSortState() {
				return sortState;
			}

			@Override
			public void setSortState(final ISortState state) {
				// A replacing state is linked to the QueryDef model only if it was built the same
				// way as the initial one.
				sortState = state;
			}
		};
	}
	
	private QueryDefSingleSortState.ISortPropertyEnumConverter<?> getSortPropertyConverter() {
		return new QueryDefSingleSortState.ISortPropertyEnumConverter<SettingSortTermType>() {
			private static final long serialVersionUID = 1L;

			@Override
			public SettingSortTermType asEnum(String sortProperty) {
				// valueOf throws IllegalArgumentException for text that is not a constant name, so
				// this works only while the sort keys equal the enum names.
				return SettingSortTermType.valueOf(sortProperty);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private IModel<QueryDef<SettingSearchTermType, SettingSortTermType>> getCurrentQueryDefModel() {
		// Unchecked cast: the default model is taken to hold a settings QueryDef.
		return (IModel<QueryDef<SettingSearchTermType, SettingSortTermType>>) getDefaultModel();
	}

	@SuppressWarnings("unchecked")
	private IEntityServiceExt<SettingsDTO> getService() {
		// Raw cast of the settings service to the extended entity service the data provider
		// queries.
		return (IEntityServiceExt) settingService;
	}
}
