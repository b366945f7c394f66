/*
 * Reuses the simple search handler's parameter building, which adds fixed terms plus the simple
 * page defaults, but answers the expert search action and shows the expert search page.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.OPACAction;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.IAction;

public class AdvancedExpertSearchPageRequestHandler extends
		SimpleSearchPageRequestHandler {

	@Override
	public IAction action() {
		return OPACAction.ADVANCED_EXPERT_SEARCH;
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return AdvancedExpertSearchPage.class;
	}

}
