/*
 * Admin option page titled "maintenanceSystem" whose main panel, built by the base page for the id
 * it gives, is the maintenance-mode panel.
 */
package es.ralranor.dgpc.opac.web.admin.maintenance;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;

public class MaintenanceSystemPage extends AdminOptionBasePage {
	private static final long serialVersionUID = 1L;

	public MaintenanceSystemPage() {
		super("maintenanceSystem", new PageParameters());
	}

	@Override
	protected Component buildMainPanel(String id) {

		return new MaintenanceSystemPanel(id);
	}
}
