/*
 * Builds parameters the same way as the simple search handler, with fixed terms plus the simple
 * page defaults, but is bound to the history action and page.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.OPACAction;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.IAction;

public class HistoryPageRequestHandler extends SimpleSearchPageRequestHandler {

	@Override
	public IAction action() {
		return OPACAction.SHOW_HISTORY;
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return HistoryPage.class;
	}

}
