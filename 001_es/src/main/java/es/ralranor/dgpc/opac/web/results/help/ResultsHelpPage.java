/*
 * Builds the help page for search results: a fixed Spanish title, a navigation help panel, and a
 * rounded-border box that wraps the results help content panel.
 */
package es.ralranor.dgpc.opac.web.results.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.Component;

public class ResultsHelpPage extends NubaBaseHelpPage {

	private static final long serialVersionUID = 1L;

	public ResultsHelpPage() {
		super("Ayuda resultados de la b\u00fasqueda");

		add(new Component[] { new NavigationHelpPanel("navigationHelp") });
		add(new Component[] { new BoxRoundedBorders("helpBox")
				.add(new Component[] { new ResultsHelpPanel("helpContent") }) });
	}

}
