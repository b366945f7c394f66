/*
 * Wicket panel that only passes its component id to the Panel constructor and adds no components
 * of its own.
 */
package es.ralranor.dgpc.desar.web.forms.help;

import org.apache.wicket.markup.html.panel.Panel;

public class FormsTableHelpPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public FormsTableHelpPanel(String id) {
        super(id);
    }

}
