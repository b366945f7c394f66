/*
 * Shows a paged table of previously run queries taken from a list model, one row per query with a
 * link icon, a readable description of its search terms and its result count. Clicking a row or
 * the link icon leads to the results action for that query's search terms, resolved through the
 * Director. The table's data provider reads straight from the list obtained when the panel is
 * built, paging it in stored order.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.auth.AuthorizationException;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.Query;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryMainPanel extends Panel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Built once in the constructor and added as child "table"; its rows come from the provider
	 * over the history list.
	 */
	private BaseDataTable<Query> dt;

	private static final Logger log = LoggerFactory.getLogger(HistoryMainPanel.class);

	/**
	 * The model must hold a non-null list because it is read at once; settings supplies the page
	 * size.
	 */
	public HistoryMainPanel(String id, IModel<LinkedList<Query>> model, HistoryMainPanelSettings settings) {
		super(id, model);

		// El proveedor de datos para la lista es el modelo
		List<Query> queryHistoryAsList = model.getObject();
		
		// The provider keeps the list object itself, not the model, so changes made to that same
		// list show up in the table, while a model object replaced later does not.
		ISortableDataProvider<Query> dataProvider = newDataProvider(queryHistoryAsList);
		
		
		
		IColumn<Query>[] cols = createColumns();

		// The rows-per-page setting is passed as the table's page size; the settings object leaves
		// it at 0 unless it was set.
		int nPages = settings.getRowsPerPage();
		
		
		// These settings turn on the row hover and row-click options of BaseDataTable used
		// together with onRowClick below.
		BaseDataTable.Settings<Query> dtSettings = new BaseDataTable.Settings<Query>().setHoverRowClick(true).setRowClickOnAnyElement(true);
		
		dt = new BaseDataTable<Query>("table", cols, dataProvider, nPages, dtSettings) {
			
			@Override
			protected void onRowClick(int rowNum, IModel<Query> rowModel, AjaxRequestTarget ajaxRequestTarget) {
				// Row click and the icon link in the first column build the same
				// ResultsActionRequest from the query's search terms, so both lead to the
				// SHOW_RESULTS action.
				QueryDef searchTerms = getQueryFromQueryRowModel(rowModel).getSearchTerms();									

				ResultsActionRequest searchRequest = new ResultsActionRequest(searchTerms);
				
				ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS, searchRequest);
				
				// The Director resolves the action into a page reference, and navigation is
				// started from this panel rather than from the table row.
				pageRef.navigate(HistoryMainPanel.this);

			}
		};
		add(dt);
	}

	/**
	 * Crear proveedor de datos a partir de la lista
	 * 
	 * @param list
	 * @return proveedor de datos
	 */
	private ISortableDataProvider<Query> newDataProvider(List<Query> list) {

		ISortableDataProvider<Query> dataProvider = new AbstractEntitiesProvider<Query>() {
			private static final long serialVersionUID = 1L;

			// Pages by index: with 23 queries, first 20 and count 10 give subList(20, 23), three
			// rows; Math.min keeps the end inside the list.
			public Iterator<Query> iterator(String sortBy, boolean asc, int first, int count) {
				// sortBy and asc are not used; the requested page is returned in the list's
				// stored order.
				return list.subList(first, Math.min(first + count, list.size())).iterator();
			}

			@Override
			public int size() {
				// Read live from the list on every call, so it follows additions to the same list.
				return list.size();
			}
		};

		return dataProvider;
	}

	@SuppressWarnings("unchecked")
	private IColumn<Query>[] createColumns() {

		// Array de columnas
		IColumn<Query>[] cols = new IColumn[3];

		// Icon column with an empty header: places the bookmarkable results link inside the
		// magnifyColumn fragment of this panel's markup.
		cols[0] = new AbstractColumn<Query>(new Model("")) {
			private static final long serialVersionUID = 1L;

			public void populateItem(Item<ICellPopulator<Query>> cellItem, String componentId, IModel<Query> rowModel) {
				QueryDef searchTerms = getQueryFromQueryRowModel(rowModel).getSearchTerms();									

				ResultsActionRequest searchRequest = new ResultsActionRequest(searchTerms);
				BookmarkablePageLink<?> searchLink = Director.get().buildLink(OPACAction.SHOW_RESULTS, searchRequest, "showResultsLink");
				

				// The cast is needed because add returns MarkupContainer; HistoryMainPanel.this
				// supplies the markup that defines the fragment.
				Fragment f = (Fragment) new Fragment(componentId, "magnifyColumn", HistoryMainPanel.this).add(searchLink);
				cellItem.add(f);
			}
		};

		cols[1] = new AbstractColumn<Query>(new Model("Búsqueda")) {
			private static final long serialVersionUID = 1L;

			public void populateItem(Item<ICellPopulator<Query>> cellItem, String componentId, IModel<Query> rowModel) {
			    QueryDef searchTerms = getQueryFromQueryRowModel(rowModel).getSearchTerms();		
			    try
			    {
			        // Building the panel can throw AuthorizationException while it prepares the
			        // description, which is handled below.
			        HumanQueryPanel humanQueryPanel = new HumanQueryPanel(componentId, searchTerms);
			        cellItem.add(humanQueryPanel);
			    }
			    catch(AuthorizationException e)
			    {
			        // El usuario no tiene acceso a componentes de este panel
			        // Se muestra un panel vacio
			        cellItem.add(new EmptyPanel(componentId));
			        // Besides leaving an empty cell, this hides the cell item's parent container,
			        // so the other cells in that container are not rendered either.
			        cellItem.getParent().setVisible(false);
			        log.warn("El panel no se puede renderizar, no tiene autorización sobre los elementos devueltos como respuesta", e);
			    }
			}
		};

		cols[2] = new AbstractColumn<Query>(new Model("Resultados")) {
			public void populateItem(Item<ICellPopulator<Query>> cellItem, String componentId, IModel<Query> rowModel) {

			    Query query = getQueryFromQueryRowModel(rowModel);
			    // The count is formatted directly, so every Query shown here is expected to carry
			    // a non-null count.
			    Integer numResults = query.getNumResults();
			    
			    // The grouping separator follows the default locale, so 1234567 becomes
			    // "1,234,567" or "1.234.567".
			    DecimalFormat numFormatter = new DecimalFormat("#,###");
			    
			    // Uses the numResultsFragment fragment of this panel's markup with a label named
			    // numResultsColumn.
			    Fragment f = (Fragment) new Fragment(componentId, "numResultsFragment", HistoryMainPanel.this).add(new Label("numResultsColumn", numFormatter.format(numResults)));
			    cellItem.add(f);				
			}
		};
	
		return cols;
	}

	private Query getQueryFromQueryRowModel(IModel<Query> rowModel) {
		// Shared by the row click and all three columns to read the row's Query.
		return (Query) rowModel.getObject();
	}

	/**
	 * Plain holder for panel options; rowsPerPage stays 0 until setRowsPerPage is called.
	 */
	public static class HistoryMainPanelSettings {
		private int rowsPerPage;

		/**
		 * @return the rowsPerPage
		 */
		public int getRowsPerPage() {
			return rowsPerPage;
		}

		/**
		 * @param rowsPerPage the rowsPerPage to set
		 */
		public void setRowsPerPage(int rowsPerPage) {
			this.rowsPerPage = rowsPerPage;
		}

		@Override
		public String toString() {
			return "HistoryMainPanelSettings [rowsPerPage=" + rowsPerPage + "]";
		}		
		
		
	}

}
