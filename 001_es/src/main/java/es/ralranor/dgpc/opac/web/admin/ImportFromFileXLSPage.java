/*
 * Spreadsheet import page that decodes its own page parameters with the import/export converter.
 * It uses only the back target from the result, giving it to the panel so the panel can return
 * there.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.admin.web.actions.ImportFromFileXLSPanel;
import org.elbetor.commons.web.wicket.director.impl.BackTo;

/**
 * Página de importación de los datos desde hoja de cálculo.
 */
public class ImportFromFileXLSPage extends AdminOptionBasePage {
	@SpringBean
	private ImportExportPageParameters parametersConverter;
	
	public ImportFromFileXLSPage(PageParameters params) {
		super("Importación de datos desde Hoja de cálculo", params);
	}

	
	@Override
	protected Component buildMainPanel(String id) {
		AdminImportExportPageRequest request = parametersConverter.fromPageParameters(getPageParameters());
		// Without a back target, the panel is built from the id alone.
		if (request.backTo().isPresent()) {
			return new ImportFromFileXLSPanel(id, (BackTo) request.backTo().get());
		} else {
			return new ImportFromFileXLSPanel(id);
		}
	}

}
