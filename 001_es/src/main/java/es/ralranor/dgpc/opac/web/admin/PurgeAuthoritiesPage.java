/*
 * Admin page for removing unused authorities. It passes a fixed title to AdminOptionBasePage and
 * shows a PurgeAuthoritiesPanel built from the component id alone.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.PurgeAuthoritiesPanel;

/**
 * Página de purga de autoridades sin utilizar.
 */
public class PurgeAuthoritiesPage extends AdminOptionBasePage {
	
	public PurgeAuthoritiesPage(PageParameters params) {
		super("Eliminación de autoridades no utilizadas", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		return new PurgeAuthoritiesPanel(id);
	}
	
}
