/*
 * Resolves requests for the background tasks option, handled as parameterless, to the
 * ExtendedTasksPage class.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ExtendedTasksPageRequestHandler extends WithoutParametersRequestHandler {

    public ExtendedTasksPageRequestHandler() {
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return ExtendedTasksPage.class;
    }
    
}
