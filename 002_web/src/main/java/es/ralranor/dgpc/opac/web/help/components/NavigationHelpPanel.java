/*
 * Renders a rounded box of five links to the help pages for simple search, advanced search,
 * results, item and history; the Director builds each link from an OPACAction constant and places
 * it under its own markup id.
 */
package es.ralranor.dgpc.opac.web.help.components;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class NavigationHelpPanel extends Panel {

	private static final long serialVersionUID = 1L;

	@Deprecated
	public NavigationHelpPanel(String id, Class<? extends Page> actualClass) {
		this(id);
	}

	public NavigationHelpPanel(String id) {
		super(id);
		BoxRoundedBorders brb = new BoxRoundedBorders("navigationBox");

		brb.add(new Component[]{createLink("SimpleSearchHelpPage", OPACAction.SIMPLE_SEARCH_HELP)});
		brb.add(new Component[]{createLink("AdvancedSearchHelpPage", OPACAction.ADVANCED_SEARCH_HELP)});
		brb.add(new Component[]{createLink("ResultsHelpPage", OPACAction.SHOW_RESULTS_HELP)});
		brb.add(new Component[]{createLink("ItemHelpPage", OPACAction.SHOW_ITEM_HELP)});
		brb.add(new Component[]{createLink("HistoryHelpPage", OPACAction.SHOW_HISTORY_HELP)});

		add(new Component[]{brb});
	}

	private BookmarkablePageLink<?> createLink(String linkId, IAction directorAction) {
		// setAutoEnable lets Wicket disable the link when it points to the page already being
		// shown, so the current help page is not offered as a link.
		BookmarkablePageLink<?> bpl = Director.get().buildLink(directorAction, null, linkId);
		bpl.setAutoEnable(true);
		return bpl;

	}

}
