/*
 * Help page for form management: a navigation help panel, then the FormsTableHelpPanel content
 * wrapped in a rounded-border box; the ids must match the page markup.
 */
package es.ralranor.dgpc.desar.web.forms.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class FormsTableHelpPage extends NubaBaseHelpPage {

	public FormsTableHelpPage() {
		super("Ayuda - Gestión de formularios de descripción");
		add(new NavigationHelpPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox").add((new FormsTableHelpPanel("helpContent"))));
	}
}
