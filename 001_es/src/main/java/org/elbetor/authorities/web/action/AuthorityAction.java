package org.elbetor.authorities.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

/**
 * Acciones del módulo de autoridades: la búsqueda, la ficha pública (ISAAR) y la edición.
 */
public enum AuthorityAction implements IAction {
	SHOW_AUTHORITIES,
	VIEW_AUTHORITY,
	EDIT_AUTHORITY;
}
