/*
 * Resolves requests for the administration entry point, which carry no page parameters, to the
 * AdminPage class.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class AdminPageRequestHandler extends WithoutParametersRequestHandler {

    public AdminPageRequestHandler() {
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return AdminPage.class;
    }
    
}
