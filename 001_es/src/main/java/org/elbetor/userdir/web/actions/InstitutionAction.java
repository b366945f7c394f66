package org.elbetor.userdir.web.actions;

import org.elbetor.commons.web.wicket.director.IAction;

/**
 * Acciones de la administración de instituciones.
 */
public enum InstitutionAction implements IAction {
	/**
	 * Listing and editing are separate actions, so each one gets its own registered handler.
	 */
	SHOW_INSTITUTIONS,
	EDIT_INSTITUTIONS;
}
