/*
 * Request handler that takes no parameters and sends its requests to the maintenance system page
 * class.
 */
package es.ralranor.dgpc.opac.web.admin.maintenance;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class MaintenanceSystemPageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return MaintenanceSystemPage.class;
	}

}
