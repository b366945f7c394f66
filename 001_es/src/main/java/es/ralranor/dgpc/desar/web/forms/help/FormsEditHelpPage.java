/*
 * Help page for form editing: a navigation help panel, then the FormsEditHelpPanel content wrapped
 * in a rounded-border box; the ids must match the page markup.
 */
package es.ralranor.dgpc.desar.web.forms.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class FormsEditHelpPage extends NubaBaseHelpPage {

	public FormsEditHelpPage() {
		super("Ayuda - Edición de formularios de descripción");
		add(new NavigationHelpPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox").add((new FormsEditHelpPanel("helpContent"))));
	}
}
