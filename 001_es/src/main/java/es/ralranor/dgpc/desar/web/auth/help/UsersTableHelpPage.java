/*
 * Help page for user management. It adds a navigation help panel keyed by this page's class, and a
 * rounded-border box that wraps UsersTableHelpPanel as "helpContent".
 */
package es.ralranor.dgpc.desar.web.auth.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class UsersTableHelpPage extends NubaBaseHelpPage
{

	public UsersTableHelpPage() {
		super("Ayuda - Gestión de usuarios");
		add(new NavigationHelpPanel("navigationHelp",getClass()));
		add(new BoxRoundedBorders("helpBox").add(new UsersTableHelpPanel("helpContent")));
	}
	
}
