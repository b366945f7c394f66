/*
 * General import page that decodes its page parameters into a full AdminImportExportPageRequest.
 * It uses the same converter class the request handler uses to encode them, and passes the whole
 * request to ImportPanel.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.admin.web.actions.ImportPanel;

/**
 * Página de importación general.
 */
public class ImportPage extends AdminOptionBasePage {
	@SpringBean
	private ImportExportPageParameters parametersConverter;
	
	
	public ImportPage(PageParameters params) {
		super("Importación de datos", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		AdminImportExportPageRequest request = parametersConverter.fromPageParameters(getPageParameters());
		return new ImportPanel(id, request);
	}
}
