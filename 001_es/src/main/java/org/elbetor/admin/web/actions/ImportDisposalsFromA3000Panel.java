package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.disposal.A3000DisposalReaderPlugin;

/**
 * Importación de valoraciones desde Archivo 3000 a la base de datos de la aplicación.
 */
public class ImportDisposalsFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	public ImportDisposalsFromA3000Panel(String id) {
		super(id);
	}

	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000DisposalReaderPlugin();
	}
}
