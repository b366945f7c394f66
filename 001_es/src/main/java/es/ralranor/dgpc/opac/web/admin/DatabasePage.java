/*
 * Database administration page: the inherited admin frame, with a DatabasePanel as its main body.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.DatabasePanel;

public class DatabasePage extends AdminOptionBasePage {

    public DatabasePage(PageParameters params) {
        super("Base de datos", params);
    }

    /**
     * Runs inside the superclass constructor, before this class's own initialisation.
     */
    @Override
    protected Component buildMainPanel(String id) {
        return new DatabasePanel(id);
    }
}
