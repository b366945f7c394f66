/*
 * Builds the advanced search help page. It passes its title to the base help page, then adds the
 * navigation panel and the advanced search help panel, nested inside a rounded-border box.
 */
package es.ralranor.dgpc.opac.web.search.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

/**
 * Pagina de la ayuda de la búsqueda avanzada
 * 
 * 
 */
public class AdvancedSearchHelpPage extends NubaBaseHelpPage {

	private static final long serialVersionUID = 1L;

	public AdvancedSearchHelpPage() {
		super("Ayuda b\u00fasqueda avanzada");
		add(new NavigationHelpPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox").add(new AdvancedSearchHelpPanel(
				"helpContent")));
	}

}
