/*
 * Request handler that takes no parameters and routes its requests to the monographic portal table
 * page class.
 */
package es.ralranor.dgpc.opac.web.admin.monographPortal;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class MonographPortalTablePageRequestHandler extends WithoutParametersRequestHandler {

    @Override
    public Class<? extends Page> getResponsePage() {
        return MonographPortalTablePage.class;
    }

}
