/*
 * Help page whose title is passed to the base help page; it adds a navigation panel keyed to this
 * page's class and a rounded-border box wrapping the help content panel.
 */
package es.ralranor.dgpc.desar.web.modifications.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class ItemModificationHelpPage extends NubaBaseHelpPage {

	public ItemModificationHelpPage() {
		super("Ayuda modificaciones masivas");
		add(new NavigationHelpPanel("navigationHelp", this.getClass()));
		add(new BoxRoundedBorders("helpBox").add(new ItemModificationHelpPanel(
				"helpContent")));

	}
}
