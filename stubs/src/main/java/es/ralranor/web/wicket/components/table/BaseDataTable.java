/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table;

import es.ralranor.web.wicket.components.table.paging.BookmarkablePagingNavigator;
import es.ralranor.web.wicket.components.table.paging.IBookmarkablePagingNavigationProvider;

import java.io.Serializable;

import org.apache.wicket.ajax.AjaxEventBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxCallDecorator;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxNavigationToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.HeadersToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NavigationToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.lang.PropertyResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabla de datos paginada y ordenable sobre la {@link DataTable} de wicket-extensions, con las barras
 * de {@code DefaultDataTable} (paginador y cabeceras arriba, "sin resultados" abajo) y, según sus
 * {@link Settings}: barra de filtros, paginador con URLs propias, fila resaltada y clic en la fila.
 * Escribe su id de marcado para poder repintarla por Ajax.
 *
 * @param <T> tipo de cada fila
 */
public class BaseDataTable<T> extends DataTable<T> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(BaseDataTable.class);

	private final Settings<T> settings;

	public BaseDataTable(String id, IColumn<T>[] columns, ISortableDataProvider<T> dataProvider, int rowsPerPage) {
		this(id, columns, dataProvider, rowsPerPage, new Settings<T>());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public BaseDataTable(String id, IColumn<T>[] columns, ISortableDataProvider<T> dataProvider, int rowsPerPage,
			Settings<T> settings) {
		super(id, columns, dataProvider, rowsPerPage);
		this.settings = settings == null ? new Settings<T>() : settings;
		setOutputMarkupId(true);

		addTopToolbar(newNavigationToolbar());
		if (this.settings.isHasHeaders()) {
			addTopToolbar(new HeadersToolbar(this, dataProvider));
		}
		if (this.settings.getFilterForm() != null && this.settings.getFilterStateLocator() != null) {
			addTopToolbar(new FilterToolbar(this, (FilterForm) this.settings.getFilterForm(),
					(IFilterStateLocator) this.settings.getFilterStateLocator()));
		}
		if (this.settings.isNoRecordsToolbar()) {
			addBottomToolbar(new NoRecordsToolbar(this));
		}
	}

	public Settings<T> getSettings() {
		return settings;
	}

	/**
	 * Barra de paginación; con un proveedor de enlaces en los settings sus enlaces son URLs
	 * "bookmarkable". Si no, con JavaScript los enlaces repintan la tabla por Ajax (así se pagina
	 * dentro de una ventana modal sin cerrarla) y sin él recargan la página.
	 */
	private NavigationToolbar newNavigationToolbar() {
		final IBookmarkablePagingNavigationProvider linkProvider = settings.getNavigatorLinkFactory();
		return new AjaxNavigationToolbar(this) {
			private static final long serialVersionUID = 1L;

			@Override
			protected PagingNavigator newPagingNavigator(String navigatorId, DataTable<?> table) {
				if (linkProvider == null) {
					return super.newPagingNavigator(navigatorId, table);
				}
				return new BookmarkablePagingNavigator(navigatorId, table, linkProvider);
			}
		};
	}

	@Override
	protected Item<T> newRowItem(String id, final int index, final IModel<T> model) {
		final Item<T> item = new OddEvenItem<T>(id, index, model);

		if (settings.getHighlightRow() != null) {
			applyHighlightIfMatch(item, model.getObject(), settings.getHighlightRow());
		}

		if (settings.isHoverRowClick()) {
			item.add(new AttributeAppender("class", true, new Model<String>("hover-row-click"), " "));
			item.add(new AjaxEventBehavior("onclick") {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onEvent(AjaxRequestTarget target) {
					onRowClick(index, item.getModel(), target);
				}

				@Override
				protected IAjaxCallDecorator getAjaxCallDecorator() {
					if (settings.isRowClickOnAnyElement()) {
						return super.getAjaxCallDecorator();
					}
					// Los clics sobre enlaces y controles de la fila hacen lo suyo, no el de la fila
					return new AjaxCallDecorator() {
						private static final long serialVersionUID = 1L;

						@Override
						public CharSequence decorateScript(CharSequence script) {
							return "var tgt=(event.target||event.srcElement);"
									+ "if(tgt&&/^(A|INPUT|BUTTON|SELECT|TEXTAREA|LABEL)$/.test(tgt.tagName)){return true;}"
									+ script;
						}
					};
				}
			});
		}
		return item;
	}

	/**
	 * Marca la fila con la clase "highlight" si su objeto es la entidad a resaltar: se compara el id
	 * ("idEntity") del objeto de la fila, o el propio objeto.
	 */
	protected void applyHighlightIfMatch(Item<T> item, Object rowObject, Integer highlightIdItem) {
		if (highlightIdItem == null || rowObject == null) {
			return;
		}
		Object id = rowObject;
		if (!(rowObject instanceof Number)) {
			try {
				id = PropertyResolver.getValue("idEntity", rowObject);
			} catch (RuntimeException e) {
				log.debug("applyHighlightIfMatch() - la fila no tiene idEntity: {}", rowObject);
				return;
			}
		}
		if (id != null && highlightIdItem.toString().equals(id.toString())) {
			item.add(new AttributeAppender("class", true, new Model<String>("highlight"), " "));
		}
	}

	/**
	 * Se ha hecho clic en una fila (con {@link Settings#setHoverRowClick(boolean)}).
	 *
	 * @param rowNum   índice de la fila en la página
	 * @param rowModel modelo de la fila
	 */
	protected void onRowClick(int rowNum, IModel<T> rowModel, AjaxRequestTarget ajaxRequestTarget) {
		log.debug("onRowClick() - fila {} sin acción", rowNum);
	}

	/**
	 * Opciones de la tabla; los setters encadenan.
	 */
	public static class Settings<T> implements Serializable {

		private static final long serialVersionUID = 1L;

		private FilterForm<?> filterForm;
		private IFilterStateLocator<?> filterStateLocator;
		private boolean noRecordsToolbar = true;
		private boolean hasHeaders = true;
		private boolean hoverRowClick = false;
		private boolean rowClickOnAnyElement = false;
		private Integer highlightRow;
		private IBookmarkablePagingNavigationProvider navigatorLinkFactory;

		/** Formulario de filtro que envuelve la tabla; con el localizador de estado añade la barra de filtros. */
		public Settings<T> setFilterForm(FilterForm<?> filterForm) {
			this.filterForm = filterForm;
			return this;
		}

		public FilterForm<?> getFilterForm() {
			return filterForm;
		}

		public Settings<T> setFilterStateLocator(IFilterStateLocator<?> filterStateLocator) {
			this.filterStateLocator = filterStateLocator;
			return this;
		}

		public IFilterStateLocator<?> getFilterStateLocator() {
			return filterStateLocator;
		}

		/** Si se añade la barra "no se han encontrado registros" de Wicket. */
		public Settings<T> setNoRecordsToolbar(boolean noRecordsToolbar) {
			this.noRecordsToolbar = noRecordsToolbar;
			return this;
		}

		public boolean isNoRecordsToolbar() {
			return noRecordsToolbar;
		}

		/** Si se pintan las cabeceras (ordenables) de las columnas. */
		public Settings<T> setHasHeaders(boolean hasHeaders) {
			this.hasHeaders = hasHeaders;
			return this;
		}

		public boolean isHasHeaders() {
			return hasHeaders;
		}

		/** Si las filas responden al clic (y se marcan al pasar el ratón). */
		public Settings<T> setHoverRowClick(boolean hoverRowClick) {
			this.hoverRowClick = hoverRowClick;
			return this;
		}

		public boolean isHoverRowClick() {
			return hoverRowClick;
		}

		/** Si el clic en enlaces y controles dentro de la fila también cuenta como clic en la fila. */
		public Settings<T> setRowClickOnAnyElement(boolean rowClickOnAnyElement) {
			this.rowClickOnAnyElement = rowClickOnAnyElement;
			return this;
		}

		public boolean isRowClickOnAnyElement() {
			return rowClickOnAnyElement;
		}

		/** Id de la entidad cuya fila se resalta. */
		public Settings<T> setHighlightRow(Integer highlightRow) {
			this.highlightRow = highlightRow;
			return this;
		}

		public Integer getHighlightRow() {
			return highlightRow;
		}

		/** Proveedor de los enlaces del paginador, para que cada página tenga su URL. */
		public Settings<T> setNavigatorLinkFactory(IBookmarkablePagingNavigationProvider navigatorLinkFactory) {
			this.navigatorLinkFactory = navigatorLinkFactory;
			return this;
		}

		public IBookmarkablePagingNavigationProvider getNavigatorLinkFactory() {
			return navigatorLinkFactory;
		}
	}
}
