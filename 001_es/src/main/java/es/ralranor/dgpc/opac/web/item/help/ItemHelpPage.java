/*
 * Help page for the item detail view: it passes its title to the base help page and adds a
 * navigation help panel plus help content framed in a rounded-border box.
 */
package es.ralranor.dgpc.opac.web.item.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

public class ItemHelpPage extends NubaBaseHelpPage {
    private static final long serialVersionUID = 1L;

    public ItemHelpPage() {
        super("Ayuda detalle de registro");
        add(new NavigationHelpPanel("navigationHelp"));
        add(new BoxRoundedBorders("helpBox").add(new ItemHelpPanel("helpContent")));
    }
}
