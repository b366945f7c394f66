/*
 * Lists the actions the OPAC web layer exposes through the IAction director contract, covering
 * searches, results, items, attachments, help pages, users and profile.
 */
package es.ralranor.dgpc.opac.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

public enum OPACAction implements IAction {
	SHOW_RESULTS,
	SHOW_CLASSIFICATION_TABLE,
	SIMPLE_SEARCH,
	ADVANCED_SEARCH,
	ADVANCED_EXPERT_SEARCH,
	SHOW_HISTORY,
	SHOW_ITEM,
	VIEW_ATTACHMENT, 
	SIMPLE_SEARCH_HELP,
	ADVANCED_SEARCH_HELP,
	SHOW_HISTORY_HELP,
	SHOW_RESULTS_HELP,
	SHOW_ITEM_HELP,
	EDIT_USERS,
	SHOW_USERS,
	SHOW_PROFILE;
}
