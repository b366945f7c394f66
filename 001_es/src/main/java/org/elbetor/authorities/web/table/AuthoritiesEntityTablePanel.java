/*
 * Lists the authorities that match the query in the panel's default model, which
 * AuthoritiesTablePanel shares with the filter. The data provider reads that query on every call,
 * so a filter change takes effect on the next render; it asks the authority service found on the
 * Application for one page of rows and for the total count. Column sort properties are
 * AuthoritySortTermType names, which SortPropertyConverter turns back into constants for the sort
 * state kept over the query. Edit actions open AuthoritiesEditPage with page parameters that carry
 * both the current search and the chosen authority.
 */
package org.elbetor.authorities.web.table;

import es.ralranor.auth.utils.CRUD;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesEditPage;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Iterator;
import java.util.Objects;

import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthoritySortTermType;
import org.elbetor.authorities.web.IAuthorityServiceLocator;
import org.elbetor.authorities.web.action.AuthorityAction;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.model.QueryDefSingleSortState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabla de las autoridades que cumplen la consulta del modelo, ordenada por su término de
 * ordenación; las acciones abren la ficha de edición, que vuelve a esta búsqueda.
 */
public abstract class AuthoritiesEntityTablePanel extends EntityTablePanel<AuthorityDTO> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AuthoritiesEntityTablePanel.class);

	public AuthoritiesEntityTablePanel(String id,
			IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> model,
			EntityTablePanel.EntityTablePanelSettings settings) {
		super(id, model, settings);
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		setTableTitle(getString("title"));
	}

	@Override
	public Page newEditPage(Integer idEntity, FormMode formMode) {
		// La ficha lleva la búsqueda actual, sin prefijo para el botón de volver del formulario y
		// como backTo para la navegación.
		AuthoritySearchPageRequest searchPageRequest = new AuthoritySearchPageRequest(
				getCurrentQueryDefModel().getObject(), getCurrentPage());
		AuthorityDetailsPageRequest detailsPageRequest = new AuthorityDetailsPageRequest(idEntity, formMode,
				AuthorityAction.SHOW_AUTHORITIES, searchPageRequest, null, null);

		PageParameters parameters = new PageParameters();
		// The search parameters go in first and the details parameters after them, so on any key
		// both share, the details value wins.
		parameters.putAll(PageParametersConverter.forClass(AuthoritySearchPageRequest.class)
				.toPageParameters(searchPageRequest));
		parameters.putAll(PageParametersConverter.forClass(AuthorityDetailsPageRequest.class)
				.toPageParameters(detailsPageRequest));
		// Como en una URL, los parámetros sin valor (el id de una autoridad nueva) no van.
		parameters.values().removeIf(Objects::isNull);
		log.debug("newEditPage() - {} {}: {}", formMode, idEntity, parameters);
		return new AuthoritiesEditPage(parameters);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public IColumn[] getColumns() {
		// Each column's second argument is its sort property, an AuthoritySortTermType name that
		// SortPropertyConverter maps back with valueOf; the id and title columns read the DTO
		// properties idEntity and title.
		return new IColumn[] {
				new PropertyColumn(new ResourceModel("id"), AuthoritySortTermType.ID_ENTITY.name(), "idEntity"),
				new AbstractColumn<AuthorityDTO>(new ResourceModel("type"), AuthoritySortTermType.TYPE.name()) {
					private static final long serialVersionUID = 1L;

					public void populateItem(Item<ICellPopulator<AuthorityDTO>> cellItem, String componentId,
							IModel<AuthorityDTO> rowModel) {
						AuthorityDTO authority = rowModel.getObject();
						// The text comes from the resource key "AuthorityType." followed by the
						// constant name; an authority without a type gets an empty cell.
						String type = authority.getType() == null ? ""
								: getString("AuthorityType." + authority.getType().name());
						cellItem.add(new Label(componentId, type));
					}
				},
				new PropertyColumn(new ResourceModel("authority.title"), AuthoritySortTermType.TITLE.name(), "title") };
	}

	@Override
	public String[] getExportProperties() {
		// Export uses the same three DTO properties that the columns show.
		return new String[] { "idEntity", "type", "title" };
	}

	@Override
	public String getPluralHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	public int getCRUDFunctionsImplemented() {
		// Bit flags OR'ed together, so read, create, update and delete plus export are all
		// offered.
		return CRUD.READ | CRUD.CREATE | CRUD.UPDATE | CRUD.DELETE | EXPORT;
	}

	@Override
	public IAuthorityService getEntityService() {
		// The running Application must implement IAuthorityServiceLocator or this cast throws
		// ClassCastException; the service is looked up on each call, not cached.
		return ((IAuthorityServiceLocator) Application.get()).getAuthorityService();
	}

	@Override
	public ISortableDataProvider<AuthorityDTO> getDataProvider() {
		return new ISortableDataProvider<AuthorityDTO>() {

			private static final long serialVersionUID = 1L;

			private ISortState sortState = new QueryDefSingleSortState<AuthoritySortTermType>(
					getCurrentQueryDefModel(), new SortPropertyConverter());

			{
				// Sin orden en la consulta, por nombre.
				if (getCurrentQueryDefModel().getObject().getSortTerm() == null) {
					// Runs once, when the provider is created; a sort term already present in the
					// query is left as it is.
					sortState.setPropertySortOrder(AuthoritySortTermType.TITLE.name(), ISortState.ASCENDING);
				}
			}

			// first and count are the row offset and page size the table asks for, for example 40
			// and 20 for the third page of 20 rows; the query is read from the model each time.
			public Iterator<? extends AuthorityDTO> iterator(int first, int count) {
				log.debug("iterator() - qrydef={}, first={}, count={}", getCurrentQueryDefModel().getObject(),
						first, count);
				return getEntityService().findByQueryDef(getCurrentQueryDefModel().getObject(), first, count)
						.iterator();
			}

			public int size() {
				// Counts again on every call with the current query, so the number of pages
				// follows filter changes.
				return getEntityService().countByQueryDef(getCurrentQueryDefModel().getObject());
			}

			public IModel<AuthorityDTO> model(AuthorityDTO object) {
				// Each row holds the DTO itself in a plain Model, so it keeps the data as loaded
				// and is not read again from the service.
				return new Model<AuthorityDTO>(object);
			}

			// Nothing to release: the provider holds only its sort state.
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

	@SuppressWarnings("unchecked")
	private IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> getCurrentQueryDefModel() {
		// The default model is the one passed to the constructor; the cast assumes it holds this
		// query type.
		return (IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>>) getDefaultModel();
	}

	/**
	 * La propiedad de ordenación de cada columna es el nombre de su término de ordenación.
	 */
	private static final class SortPropertyConverter implements
			QueryDefSingleSortState.ISortPropertyEnumConverter<AuthoritySortTermType> {

		private static final long serialVersionUID = 1L;

		public AuthoritySortTermType asEnum(String sortProperty) {
			// valueOf throws IllegalArgumentException for a property that is not a constant name,
			// so every sortable column must use one.
			return AuthoritySortTermType.valueOf(sortProperty);
		}
	}
}
