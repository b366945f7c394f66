/*
 * System information page that hands a fixed title to AdminOptionBasePage and shows a
 * SystemInfoPanel built from the id alone.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.SystemInfoPanel;

public class SystemInfoPage extends AdminOptionBasePage {

	public SystemInfoPage(PageParameters params) {
		super("Información del sistema", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		return new SystemInfoPanel(id);
	}
}
