package org.elbetor.admin.web;

import es.ralranor.auth.Role;
import es.ralranor.utils.Args;

import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Entrada adicional del menú de administración que un módulo registra como bean de Spring. La
 * página de administración la pinta en el grupo indicado como un enlace a su acción.
 */
public class AdminMenuItem {

	/**
	 * Grupo de la página de administración en el que se muestra la entrada.
	 */
	public enum MenuGroup {
		/**
		 * Items are fetched by group through AdminMenuItemsUIService.getItemsByGroup, so a new
		 * constant shows nothing until a page asks for it.
		 */
		SYSTEM;
	}

	private final MenuGroup group;
	private final String linkText;
	private final IAction action;
	private final IActionRequest actionRequest;
	private final Role[] authorizedRoles;

	/**
	 * @param group grupo en el que se muestra
	 * @param linkText texto del enlace
	 * @param action acción que resuelve la página destino
	 * @param actionRequest petición que acompaña a la acción
	 * @param authorizedRoles roles que pueden ver el enlace
	 */
	public AdminMenuItem(MenuGroup group, String linkText, IAction action, IActionRequest actionRequest,
			Role[] authorizedRoles) {
		this.group = Args.requireNonNull(group, "group");
		this.linkText = Args.requireNonNull(linkText, "linkText");
		this.action = Args.requireNonNull(action, "action");
		this.actionRequest = Args.requireNonNull(actionRequest, "actionRequest");
		// Unlike the other arguments, authorizedRoles is stored without a null check and without
		// copying the array.
		this.authorizedRoles = authorizedRoles;
	}

	public MenuGroup getGroup() {
		return group;
	}

	public String getLinkText() {
		return linkText;
	}

	public IAction getAction() {
		return action;
	}

	public IActionRequest getActionRequest() {
		return actionRequest;
	}

	public Role[] getAuthorizedRoles() {
		return authorizedRoles;
	}

	@Override
	public String toString() {
		return "AdminMenuItem [group=" + group + ", linkText=" + linkText + ", action=" + action + "]";
	}
}
