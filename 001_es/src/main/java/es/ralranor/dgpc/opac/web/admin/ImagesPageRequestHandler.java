/*
 * Resolves parameterless requests for the image verification option to the ImagesPage class.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ImagesPageRequestHandler extends WithoutParametersRequestHandler {

    public ImagesPageRequestHandler() {
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return ImagesPage.class;
    }
    
}
