/*
 * Help page for archive editing. It adds a navigation help panel keyed by this page's class, and a
 * rounded-border box that wraps ArchivesEditHelpPanel as "helpContent".
 */
package es.ralranor.dgpc.desar.web.archives.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class ArchivesEditHelpPage extends NubaBaseHelpPage {
	
	public ArchivesEditHelpPage() {
		super("Ayuda - Edición de archivos");
		add(new NavigationHelpPanel("navigationHelp",getClass()));
		add((new BoxRoundedBorders("helpBox"))
				.add((new ArchivesEditHelpPanel("helpContent"))));
	}


}
