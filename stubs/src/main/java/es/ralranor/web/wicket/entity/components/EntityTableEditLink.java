/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components;

import java.io.Serializable;

import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Enlaces "ver", "editar" y "borrar" de la fila de una tabla de entidades. Cada uno se muestra si
 * su operación está entre las permitidas por los {@link EntityTableEditLinkSettings}. Las subclases
 * crean los enlaces (normales o Ajax) y deciden qué hace cada uno.
 */
public abstract class EntityTableEditLink extends Panel {

	private static final long serialVersionUID = 1L;

	/** Operaciones CRUD, como bits de una máscara. */
	public static final int READ = 256;
	public static final int CREATE = 512;
	public static final int UPDATE = 1024;
	public static final int DELETE = 2048;
	public static final int EXPORT = 4096;

	private final EntityTableEditLinkSettings settings;

	public EntityTableEditLink(String id, IModel<?> rowModel, EntityTableEditLinkSettings settings) {
		super(id, rowModel);
		this.settings = settings == null ? new EntityTableEditLinkSettings() : settings;

		add(newActionLink("view", READ).setVisible(this.settings.isAllowed(READ)));
		add(newActionLink("edit", UPDATE).setVisible(this.settings.isAllowed(UPDATE)));
		add(newActionLink("delete", DELETE).setVisible(this.settings.isAllowed(DELETE)));
	}

	/**
	 * Crea el enlace de la operación dada ({@link #READ}, {@link #UPDATE} o {@link #DELETE}).
	 */
	protected abstract AbstractLink newActionLink(String id, int operation);

	public EntityTableEditLinkSettings getSettings() {
		return settings;
	}

	/**
	 * Operaciones que ofrecen los enlaces. Por omisión ver, editar y borrar.
	 */
	public static class EntityTableEditLinkSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private int crudAllowedOperationsFromRole = READ | UPDATE | DELETE;

		/**
		 * Máscara de operaciones permitidas (suma de {@link EntityTableEditLink#READ},
		 * {@link EntityTableEditLink#UPDATE}, {@link EntityTableEditLink#DELETE}...), p.ej. la que dan
		 * los roles del usuario; 0 oculta todos los enlaces.
		 */
		public EntityTableEditLinkSettings setCrudAllowedOperationsFromRole(int crudAllowedOperationsFromRole) {
			this.crudAllowedOperationsFromRole = crudAllowedOperationsFromRole;
			return this;
		}

		public int getCrudAllowedOperationsFromRole() {
			return crudAllowedOperationsFromRole;
		}

		public boolean isAllowed(int operation) {
			return (crudAllowedOperationsFromRole & operation) == operation;
		}
	}
}
