/*
 * Admin page that hands a fixed title and its parameters to AdminOptionBasePage and fills its main
 * area with an ImportFromA3000Panel.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ImportFromA3000Panel;

public class ImportFromA3000Page extends AdminOptionBasePage {

	public ImportFromA3000Page(PageParameters params) {
		super("Importación de descripciones de archivo desde Archivo 3000", params);
	}
	
	
	
	@Override
	protected Component buildMainPanel(String id) {
		return new ImportFromA3000Panel(id);
	}
	

}
