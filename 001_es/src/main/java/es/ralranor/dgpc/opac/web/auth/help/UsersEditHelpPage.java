package es.ralranor.dgpc.opac.web.auth.help;

import es.ralranor.dgpc.desar.web.auth.help.UsersEditHelpPanel;
import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.markup.html.panel.EmptyPanel;

/**
 * Pagina de ayuda para la edicion de los usuarios de archivo
 * 
 */
public class UsersEditHelpPage extends NubaBaseHelpPage {

	public UsersEditHelpPage() {
		super("Ayuda - Edición de usuario");

		// The navigation help is an empty placeholder, but it must still be added because the
		// markup expects a "navigationHelp" component.
		add(new EmptyPanel("navigationHelp"));
		// The help text is a panel from the DESAR module, wrapped in a rounded box.
		add(new BoxRoundedBorders("helpBox").add(new UsersEditHelpPanel("helpContent")));
	}
}
