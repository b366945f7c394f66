/*
 * Resolves parameterless requests for importing authorities from Archivo 3000 to the
 * ImportAuthoritiesFromA3000Page class.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ImportAuthoritiesFromA3000PageRequestHandler extends WithoutParametersRequestHandler {

    public ImportAuthoritiesFromA3000PageRequestHandler() {
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return ImportAuthoritiesFromA3000Page.class;
    }
    
}
