/*
 * Builds the recent searches help page. It passes its title to the base help page, then adds the
 * navigation panel and the history help panel, nested inside a rounded-border box.
 */
package es.ralranor.dgpc.opac.web.search.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

/**
 * Pagina de la ayuda de las busquedas recientes
 * 
 * 
 */
public class HistoryHelpPage extends NubaBaseHelpPage {

	private static final long serialVersionUID = 1L;

	public HistoryHelpPage() {
		super("Ayuda b\u00fasquedas recientes");
		add(new NavigationHelpPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox").add(new HistoryHelpPanel(
				"helpContent")));
	}

}
