/*
 * Resolves parameterless requests for the database administration option to the DatabasePage
 * class.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class DatabasePageRequestHandler extends WithoutParametersRequestHandler {

    public DatabasePageRequestHandler() {
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return DatabasePage.class;
    }
    
}
