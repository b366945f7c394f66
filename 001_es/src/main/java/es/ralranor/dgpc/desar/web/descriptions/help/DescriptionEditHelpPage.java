package es.ralranor.dgpc.desar.web.descriptions.help;

import es.ralranor.dgpc.opac.web.NubaBaseHelpPage;
import es.ralranor.dgpc.opac.web.help.components.NavigationHelpPanel;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Pagina de ayuda para la edición de descripciones.
 */
public class DescriptionEditHelpPage extends NubaBaseHelpPage {

    /**
     * Constructor en el que se añaden los distintos paneles de la ayuda.
     */
    public DescriptionEditHelpPage() {
        super("Ayuda de edición");

        // Panel superior de navegación de las páginas de ayuda.
        Panel navigationHelpPanel = new NavigationHelpPanel("navigationHelp",
                this.getClass());
        // The "navigationHelp" id has to match a wicket:id in the page markup, or Wicket fails at
        // render time.
        this.add(navigationHelpPanel);

        // Cuadro con bordes redondeados.
        BoxRoundedBorders boxRoundedBorders = new BoxRoundedBorders("helpBox");
        // The help content goes inside the box, not the page, so its markup must sit inside the
        // "helpBox" element.
        this.add(boxRoundedBorders);

        // Panel de la ayuda.
        Panel helpContentPanel = new DescriptionEditHelpPanel("helpContent");
        // Added to the box rather than to this page, so "helpContent" is looked up under "helpBox"
        // in the markup.
        boxRoundedBorders.add(helpContentPanel);
    }
}
