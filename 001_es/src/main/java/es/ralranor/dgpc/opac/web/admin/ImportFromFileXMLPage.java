/*
 * Admin page for XML file import that passes a fixed title to AdminOptionBasePage and shows an
 * ImportFromFileXMLPanel built from the id alone.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ImportFromFileXMLPanel;

/**
 * Página de importación de los datos desde fichero XML.
 */
public class ImportFromFileXMLPage extends AdminOptionBasePage {
	
	public ImportFromFileXMLPage(PageParameters params) {
		super("Importación de datos desde ficheros XML", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		return new ImportFromFileXMLPanel(id);
	}
	
}
