/*
 * Paged table of disposals on the generic entity table panel, filtered by the query definition
 * held as the panel's default model. Its data provider builds a search request from those terms
 * and asks the service for one page of rows in iterator and for the total in size. Viewing or
 * editing a row goes through the action director with a copy of the terms plus the current page,
 * so the detail pages can return to the same place. getCRUDFunctionsImplemented and
 * getRolesNeededforCRUD report the offered operations and the disposal roles they need.
 */
package org.elbetor.disposal.web.panel;

import es.ralranor.auth.utils.CRUD;
import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Iterator;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.extensions.markup.html.repeater.util.SingleSortState;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountResponseDTO;
import org.elbetor.disposal.service.search.SearchDisposalRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalResponseDTO;
import org.elbetor.disposal.web.action.request.DisposalDetailsPageRequest;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.elbetor.disposal.web.action.request.DisposalSearchTermType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabla de los estudios de tipo que cumplen la búsqueda del modelo, ordenados por título. La
 * consulta abre la ficha de consulta y el alta, la edición y el borrado la de edición; ambas vuelven
 * a esta búsqueda en la página actual.
 */
public class DisposalEntityTablePanel extends EntityTablePanel<DisposalDTO> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DisposalEntityTablePanel.class);

	@SpringBean(name = "disposalService")
	private IDisposalService disposalService;

	@SpringBean
	private DESARAuthorizations desarAuthorizations;

	public DisposalEntityTablePanel(String id, IModel<DisposalQueryDef> model,
			EntityTablePanel.EntityTablePanelSettings settings) {
		// The query model becomes the default model, which getQueryDef reads back and casts to
		// DisposalQueryDef on each data request.
		super(id, model, settings);
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		setTableTitle(getString("title"));
	}

	@Override
	public Page newEditPage(Integer idEntity, FormMode formMode) {
		// The terms are copied rather than passed as they are, so setting the page for the return
		// trip leaves the definition that this table still reads unchanged.
		DisposalQueryDef terms = copyWithCurrentPage();
		DisposalDetailsPageRequest request = new DisposalDetailsPageRequest(idEntity, formMode, terms);
		// VIEW opens the read-only details, and every other mode goes to the edit details action.
		DESARAction action = formMode == FormMode.VIEW ? DESARAction.SHOW_DISPOSAL_DETAILS
				: DESARAction.SHOW_DISPOSAL_EDIT_DETAILS;
		log.debug("newEditPage() - {} {}", action, request);
		return Director.get().getResponsePage(action, request);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public IColumn[] getColumns() {
		// The property expressions idEntity and title are read from each DisposalDTO row.
		return new IColumn[] { new PropertyColumn(new ResourceModel("id"), "idEntity"),
				new PropertyColumn(new ResourceModel("disposal.title"), "title") };
	}

	@Override
	public String[] getExportProperties() {
		// Export includes description in addition to the two shown columns.
		return new String[] { "idEntity", "title", "description" };
	}

	@Override
	public String getPluralHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	public int getCRUDFunctionsImplemented() {
		// These are bit flags combined with OR. EXPORT is not imported, so it comes from the base
		// class hierarchy.
		return CRUD.READ | CRUD.CREATE | CRUD.UPDATE | CRUD.DELETE | EXPORT;
	}

	@Override
	public CRUDRoles getRolesNeededforCRUD() {
		return desarAuthorizations.getDisposalCRUD();
	}

	@Override
	public IDisposalService getEntityService() {
		return disposalService;
	}

	@Override
	public ISortableDataProvider<DisposalDTO> getDataProvider() {
		return new ISortableDataProvider<DisposalDTO>() {

			private static final long serialVersionUID = 1L;

			// El servicio ordena por título; no hay otras ordenaciones.
			private ISortState sortState = new SingleSortState();

			// The table calls this for one page. first is the zero-based row offset and count is
			// the page size, so the third page of 10 rows gives first 20 and count 10.
			public Iterator<? extends DisposalDTO> iterator(int first, int count) {
				SearchDisposalRequestDTO request = new SearchDisposalRequestDTO();
				fillFilter(request);
				request.setFirst(first);
				request.setCount(count);
				// The service fills the response object passed in rather than returning one.
				SearchDisposalResponseDTO response = new SearchDisposalResponseDTO();
				disposalService.searchDisposals(request, response);
				return response.getFoundDisposals().iterator();
			}

			// A separate count query runs with the same filter. Both this and iterator go through
			// fillFilter, so the total and the rows agree.
			public int size() {
				SearchDisposalCountRequestDTO request = new SearchDisposalCountRequestDTO();
				fillFilter(request);
				SearchDisposalCountResponseDTO response = new SearchDisposalCountResponseDTO();
				disposalService.searchDisposalsCount(request, response);
				return response.getNumberOfFoundDisposals();
			}

			public IModel<DisposalDTO> model(DisposalDTO object) {
				// Rows are wrapped in a plain Model, so each DTO is kept with the page and is not
				// reloaded on detach.
				return new Model<DisposalDTO>(object);
			}

			// There is nothing to release: the rows are not cached in the provider.
			public void detach() {
			}

			public ISortState getSortState() {
				return sortState;
			}

			public void setSortState(ISortState state) {
				sortState = state;
			}
		};
	}

	/**
	 * The parameter has the count request type, yet iterator also passes the list request, which
	 * compiles only because that type is assignable to it. An ID term of " 42 " becomes 42 through
	 * parseId, and a non-number becomes null.
	 */
	private void fillFilter(SearchDisposalCountRequestDTO request) {
		DisposalQueryDef terms = getQueryDef();
		request.setTitle(terms.getSearchTermValue(DisposalSearchTermType.TITLE));
		request.setIdDisposal(DisposalTablePanel.parseId(terms.getSearchTermValue(DisposalSearchTermType.ID)));
	}

	private DisposalQueryDef getQueryDef() {
		// A null model object is replaced by an empty definition for this call only and is not
		// stored back, unlike in DisposalTablePanel.
		DisposalQueryDef terms = (DisposalQueryDef) getDefaultModelObject();
		return terms != null ? terms : new DisposalQueryDef();
	}

	/**
	 * @return Los términos de la búsqueda con la página que se está viendo.
	 */
	private DisposalQueryDef copyWithCurrentPage() {
		DisposalQueryDef terms = getQueryDef();
		DisposalQueryDef copy = new DisposalQueryDef();
		// The loop runs over every DisposalSearchTermType, so a newly added term type is carried
		// over without changing this method.
		for (DisposalSearchTermType type : DisposalSearchTermType.values()) {
			copy.createSearchTermAndAddToList(type, terms.getSearchTermValue(type));
		}
		// getCurrentPage is the table's page index, and DisposalTablePanel restores it with
		// setCurrentPage when the list is rebuilt from these terms.
		copy.setPage(getCurrentPage());
		return copy;
	}
}
