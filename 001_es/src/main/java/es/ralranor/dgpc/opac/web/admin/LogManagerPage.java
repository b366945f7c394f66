/*
 * Admin page for log files that hands a fixed title to AdminOptionBasePage and shows a LogsPanel
 * built from the id.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.LogsPanel;

public class LogManagerPage extends AdminOptionBasePage {

	public LogManagerPage(PageParameters params) {
		super("Gestión de archivos de log", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		return new LogsPanel(id);
	}
}
