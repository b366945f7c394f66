package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderPlugin;

/**
 * Importación de descripciones de archivo desde Archivo 3000 a la base de datos de la aplicación.
 */
public class ImportFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	public ImportFromA3000Panel(String id) {
		super(id);
	}

	/**
	 * This panel has no catalogue field and no newReaderOptions override, so it adds no reader
	 * options of its own.
	 */
	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000ReaderPlugin();
	}

	@Override
	protected String getReaderBeanName() {
		return "a3000Reader";
	}
}
