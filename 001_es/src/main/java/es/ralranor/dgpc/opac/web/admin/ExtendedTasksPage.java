/*
 * Page listing background tasks inside the admin option frame; a "verbose" page parameter switches
 * the task panel to extended information.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ExtendedTasksPanel;

public class ExtendedTasksPage extends AdminOptionBasePage {

    public ExtendedTasksPage(PageParameters params) {
        super("admin/extendedtasks", params);
    }

    @Override
    protected Component buildMainPanel(String id) {
        // Only the key's presence counts: both "verbose=true" and "verbose=false" turn extended
        // info on.
        boolean extendedInfo = getPageParameters().containsKey("verbose");
        return new ExtendedTasksPanel(id, extendedInfo);
    }
}
