/*
 * Shows the audit log as a table whose search criteria come from the page parameters. The base
 * page asks for its main panel through buildMainPanel, which delegates to
 * createContentPanelInstance. That method rebuilds the query definition from the parameters and
 * hands it to the table panel.
 */
package es.ralranor.dgpc.opac.web.auditLog;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.dgpc.opac.web.navigation.AuditLogQueryPageParameters;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.elbetor.commons.auditlog.web.panel.search.AuditLogTablePanel;

public class AuditLogPage extends AdminOptionBasePage {
	
	public AuditLogPage(PageParameters params) {
		super("Auditoría", params);		
	}	
	
	protected Panel createContentPanelInstance(String id) {
		
		// Converts the current page parameters back into a query definition, the reverse of what
		// AuditLogRequestHandler produces with toPageParameters.
		AuditLogQueryDef namesQuery = AuditLogQueryPageParameters.fromPageParameters(getPageParameters());
		
		// The query is wrapped in a Model so the table panel reads its criteria through a model
		// rather than holding the object directly.
		return new AuditLogTablePanel(id, new Model(namesQuery));
		
	}
	
	@Override
	protected Component buildMainPanel(String id) {
		return createContentPanelInstance(id);
	}

}
