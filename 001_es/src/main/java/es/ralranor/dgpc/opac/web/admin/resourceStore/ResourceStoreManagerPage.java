/*
 * Admin page that passes a fixed title and its page parameters to the shared admin base page, and
 * fills the main area with a ResourceStorePanel under the id the base page supplies.
 */
package es.ralranor.dgpc.opac.web.admin.resourceStore;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.resourceStore.ResourceStorePanel;

public class ResourceStoreManagerPage extends AdminOptionBasePage {

	public ResourceStoreManagerPage(final PageParameters params) {
		super("Gestión de archivos de log", params);
	}

	@Override
	@SuppressWarnings("serial")
	protected Component buildMainPanel(String id) {
		return new ResourceStorePanel(id);
	}
	
}
