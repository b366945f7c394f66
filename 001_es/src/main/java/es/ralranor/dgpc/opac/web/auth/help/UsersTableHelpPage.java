/*
 * Help page for the user list: it puts the table help panel inside a rounded box and leaves the
 * navigation help slot empty.
 */
package es.ralranor.dgpc.opac.web.auth.help;

import es.ralranor.dgpc.desar.web.auth.help.UsersTableHelpPanel;
import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.markup.html.panel.EmptyPanel;

/**
 * Pagina de ayuda para el listado de usuarios de archivo
 * 
 */
public class UsersTableHelpPage extends NubaBaseHelpPage {

	public UsersTableHelpPage() {
		super("Ayuda - Gestión de usuarios");

		// An EmptyPanel still fills the "navigationHelp" slot, so the page markup gets a component
		// for it while nothing is shown.
		add(new EmptyPanel("navigationHelp"));
		add(new BoxRoundedBorders("helpBox").add(new UsersTableHelpPanel("helpContent")));
	}
}
