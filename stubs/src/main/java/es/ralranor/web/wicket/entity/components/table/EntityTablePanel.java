/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components.table;

import es.ralranor.auth.User;
import es.ralranor.auth.utils.CRUD;
import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.entity.components.EntityTableEditLink;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.lang.PropertyResolver;
import org.apache.wicket.util.resource.StringResourceStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listado paginado y ordenable de entidades con sus acciones: un título, "nuevo", "exportar" (CSV
 * con {@link #getExportProperties()}) y, en cada fila, ver, editar y borrar, que abren la página que
 * da {@link #newEditPage(Integer, FormMode)} en el modo correspondiente.
 * <p>
 * Las acciones ofrecidas son las que la subclase implementa ({@link #getCRUDFunctionsImplemented()},
 * máscara de bits de {@link CRUD}: consulta 256, alta 512, modificación 1024, borrado 2048, más
 * 4096 para exportar) y que además permiten al usuario de los settings los roles de
 * {@link #getRolesNeededforCRUD()}; exportar pide permiso de consulta.
 * <p>
 * Los componentes se crean en {@link #onInitialize()}, cuando la subclase ya está construida.
 *
 * @param <T> tipo del DTO de cada fila
 */
public abstract class EntityTablePanel<T> extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(EntityTablePanel.class);

	/** Bit de la máscara de funciones para la exportación del listado. */
	public static final int EXPORT = EntityTableEditLink.EXPORT;

	/** Filas por página de la exportación al recorrer el proveedor de datos. */
	private static final int EXPORT_PAGE_SIZE = 500;

	private final EntityTablePanelSettings settings;

	private String tableTitle;

	private int currentPage = 0;

	private BaseDataTable<T> dataTable;

	public EntityTablePanel(String id, IModel<?> model, EntityTablePanelSettings settings) {
		super(id, model);
		this.settings = settings == null ? new EntityTablePanelSettings(null) : settings;
	}

	public EntityTablePanel(String id, User user) {
		this(id, null, new EntityTablePanelSettings(user));
	}

	// ---- Lo que da cada listado

	/** Columnas de datos; la de acciones se añade al final. */
	public abstract IColumn[] getColumns();

	/** Propiedades (expresiones de propiedad) de cada fila que se exportan, en orden. */
	public abstract String[] getExportProperties();

	/** Nombre de las entidades en plural, tal como lo lee el usuario. */
	public abstract String getPluralHumanEntityName();

	/** Máscara de las funciones CRUD que implementa el listado. */
	public abstract int getCRUDFunctionsImplemented();

	/** Roles necesarios para cada función CRUD. */
	public abstract CRUDRoles getRolesNeededforCRUD();

	/** Proveedor de las filas. */
	public abstract ISortableDataProvider<T> getDataProvider();

	/** Página de edición de la entidad (idEntity null para una nueva) en el modo dado. */
	public abstract Page newEditPage(Integer idEntity, FormMode formMode);

	/**
	 * Servicio de las entidades del listado, para los proveedores de datos que lo usan; los
	 * listados que leen sus filas de otro modo no tienen.
	 */
	public IEntityService<T> getEntityService() {
		return null;
	}

	// ---- Componentes

	@Override
	@SuppressWarnings("unchecked")
	protected void onInitialize() {
		super.onInitialize();
		final int allowed = getAllowedFunctions();
		log.debug("onInitialize() - {}: funciones permitidas {}", getClass().getName(), allowed);

		WebMarkupContainer header = new WebMarkupContainer("tableTitleHeader");
		header.setVisible(settings.isTableTitleHeaderVisible());
		header.add(new Label("tableTitle", new PropertyModel<String>(this, "tableTitle")));
		add(header);

		Link<Void> newLink = new Link<Void>("newEntity") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				setResponsePage(newEditPage(null, FormMode.NEW));
			}
		};
		newLink.setVisible(CRUD.isAllowed(allowed, CRUD.CREATE));
		add(newLink);

		Link<Void> exportLink = new Link<Void>("export") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				export();
			}
		};
		exportLink.setVisible(CRUD.isAllowed(allowed, EXPORT));
		add(exportLink);

		IColumn[] columns = getColumns();
		int rowActions = allowed & (CRUD.READ | CRUD.UPDATE | CRUD.DELETE);
		if (rowActions != 0) {
			IColumn[] withActions = new IColumn[columns.length + 1];
			System.arraycopy(columns, 0, withActions, 0, columns.length);
			withActions[columns.length] = newActionsColumn(rowActions);
			columns = withActions;
		}

		dataTable = new BaseDataTable<T>("table", columns, getDataProvider(), settings.getRowsPerPage());
		if (currentPage > 0) {
			dataTable.setCurrentPage(Math.min(currentPage, Math.max(0, dataTable.getPageCount() - 1)));
		}
		add(dataTable);
	}

	/**
	 * Funciones que se ofrecen: las implementadas que permiten los roles del usuario. Exportar
	 * requiere poder consultar.
	 */
	protected int getAllowedFunctions() {
		int implemented = getCRUDFunctionsImplemented();
		int byRole = CRUD.buildCRUDAllowed(settings.getUser(), getRolesNeededforCRUD());
		if (CRUD.isAllowed(byRole, CRUD.READ)) {
			byRole |= EXPORT;
		}
		return implemented & byRole;
	}

	private IColumn<T> newActionsColumn(final int rowActions) {
		return new AbstractColumn<T>(new Model<String>("")) {
			private static final long serialVersionUID = 1L;

			public void populateItem(Item<ICellPopulator<T>> cellItem, String componentId, final IModel<T> rowModel) {
				EntityTableEditLink.EntityTableEditLinkSettings linkSettings = new EntityTableEditLink.EntityTableEditLinkSettings()
						.setCrudAllowedOperationsFromRole(rowActions);
				cellItem.add(new EntityTableEditLink(componentId, rowModel, linkSettings) {
					private static final long serialVersionUID = 1L;

					@Override
					protected AbstractLink newActionLink(String id, final int operation) {
						return new Link<Void>(id) {
							private static final long serialVersionUID = 1L;

							@Override
							public void onClick() {
								Integer idEntity = getIdEntity(rowModel.getObject());
								setResponsePage(newEditPage(idEntity, toFormMode(operation)));
							}
						};
					}
				});
			}

			@Override
			public String getCssClass() {
				return "actions";
			}
		};
	}

	private static FormMode toFormMode(int operation) {
		switch (operation) {
		case CRUD.UPDATE:
			return FormMode.EDIT;
		case CRUD.DELETE:
			return FormMode.DELETE;
		default:
			return FormMode.VIEW;
		}
	}

	/** Id de la entidad de una fila (su propiedad "idEntity"). */
	protected Integer getIdEntity(T rowObject) {
		Object id = rowObject == null ? null : PropertyResolver.getValue("idEntity", rowObject);
		if (id == null || id instanceof Integer) {
			return (Integer) id;
		}
		return Integer.valueOf(id.toString());
	}

	/**
	 * Descarga todas las filas del listado (con su filtro y orden actuales) como CSV separado por
	 * ";" con las propiedades de {@link #getExportProperties()}.
	 */
	protected void export() {
		String[] properties = getExportProperties();
		StringBuilder csv = new StringBuilder();
		appendCsvRow(csv, properties);

		ISortableDataProvider<T> provider = dataTable != null ? (ISortableDataProvider<T>) dataTable.getDataProvider()
				: getDataProvider();
		int size = provider.size();
		for (int first = 0; first < size; first += EXPORT_PAGE_SIZE) {
			Iterator<? extends T> rows = provider.iterator(first, Math.min(EXPORT_PAGE_SIZE, size - first));
			while (rows.hasNext()) {
				T row = rows.next();
				String[] values = new String[properties.length];
				for (int i = 0; i < properties.length; i++) {
					values[i] = exportValue(row, properties[i]);
				}
				appendCsvRow(csv, values);
			}
		}
		provider.detach();

		StringResourceStream stream = new StringResourceStream(csv, "text/csv");
		stream.setCharset(StandardCharsets.UTF_8);
		String fileName = getPluralHumanEntityName().replaceAll("[^\\p{L}\\p{N}_-]+", "_") + ".csv";
		getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(stream, fileName));
	}

	private String exportValue(T row, String property) {
		try {
			Object value = PropertyResolver.getValue(property, row);
			return value == null ? "" : value.toString();
		} catch (RuntimeException e) {
			log.warn("export() - No se puede leer la propiedad '{}' de {}: {}", property, row, e.getMessage());
			return "";
		}
	}

	private static void appendCsvRow(StringBuilder csv, String[] values) {
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				csv.append(';');
			}
			String value = values[i] == null ? "" : values[i];
			csv.append('"').append(value.replace("\"", "\"\"")).append('"');
		}
		csv.append("\r\n");
	}

	// ---- Estado

	public String getTableTitle() {
		return tableTitle;
	}

	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}

	/** Página mostrada (desde 0). */
	public int getCurrentPage() {
		return dataTable != null ? dataTable.getCurrentPage() : currentPage;
	}

	/** Página que se muestra (desde 0); antes de crearse la tabla se guarda para entonces. */
	public void setCurrentPage(int page) {
		this.currentPage = Math.max(0, page);
		if (dataTable != null) {
			dataTable.setCurrentPage(Math.min(this.currentPage, Math.max(0, dataTable.getPageCount() - 1)));
		}
	}

	public EntityTablePanelSettings getSettings() {
		return settings;
	}

	public BaseDataTable<T> getDataTable() {
		return dataTable;
	}

	/**
	 * Opciones del listado: el usuario cuyos roles deciden las acciones, si se ve la cabecera con el
	 * título y las filas por página.
	 */
	public static class EntityTablePanelSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private final User user;

		private boolean tableTitleHeaderVisible = true;

		private int rowsPerPage = 20;

		public EntityTablePanelSettings(User user) {
			this.user = user;
		}

		public User getUser() {
			return user;
		}

		public boolean isTableTitleHeaderVisible() {
			return tableTitleHeaderVisible;
		}

		public EntityTablePanelSettings setTableTitleHeaderVisible(boolean tableTitleHeaderVisible) {
			this.tableTitleHeaderVisible = tableTitleHeaderVisible;
			return this;
		}

		public int getRowsPerPage() {
			return rowsPerPage;
		}

		public EntityTablePanelSettings setRowsPerPage(int rowsPerPage) {
			this.rowsPerPage = rowsPerPage;
			return this;
		}
	}
}
