/*
 * Defines the action constants, mostly paired edit and show variants plus massive item updates and
 * disposal search, as values of the director's IAction interface.
 */
package es.ralranor.dgpc.desar.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

public enum DESARAction implements IAction {

	EDIT_ARCHIVES, SHOW_ARCHIVES, EDIT_FORMS, SHOW_FORMS, EDIT_DESCRIPTION, MASSIVE_ITEM_UPDATE, 
	MASSIVE_ITEM_CONFIRMATION_UPDATE, EDIT_USERLISTVALUE, SHOW_USERLISTVALUE, EDIT_FIXEDSEARCH, 
	SHOW_FIXEDSEARCH, SHOW_MONOGRAPHPORTAL, EDIT_MONOGRAPHPORTAL, SHOW_DISPOSAL_DETAILS, SEARCH_DISPOSAL,
	SHOW_DISPOSAL_EDIT_DETAILS;

}
