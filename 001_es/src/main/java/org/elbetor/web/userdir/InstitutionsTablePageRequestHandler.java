/*
 * Handles a request without parameters by naming InstitutionsTablePage as the response page class.
 */
package org.elbetor.web.userdir;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class InstitutionsTablePageRequestHandler extends
        WithoutParametersRequestHandler {

    @Override
    public Class<? extends Page> getResponsePage() {
        return InstitutionsTablePage.class;
    }

}
