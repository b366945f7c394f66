/*
 * Admin page for importing submissions that passes a fixed title to AdminOptionBasePage and shows
 * an ImportSubmissionsFromA3000Panel built from the id alone.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ImportSubmissionsFromA3000Panel;

public class ImportSubmissionsFromA3000Page extends AdminOptionBasePage {
	
	public ImportSubmissionsFromA3000Page(PageParameters params) {
		super("Importación de ingresos desde Archivo 3000", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		return new ImportSubmissionsFromA3000Panel(id);
	}
	
}
