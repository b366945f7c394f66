/*
 * Builds the simple search help page. It passes its title to the base help page, adds the
 * navigation panel, and nests the simple search help panel inside a rounded-border box.
 */
package es.ralranor.dgpc.opac.web.search.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

/**
 * Pagina que hace de repositorio del panel de ayuda
 * 
 * 
 */
public class SimpleSearchHelpPage extends NubaBaseHelpPage {

	private static final long serialVersionUID = 1L;

	public SimpleSearchHelpPage() {
		super("Ayuda b\u00fasqueda sencilla");
		add(new NavigationHelpPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox")
				.add(new SimpleSearchHelpPanel("helpContent")));
	}

}
