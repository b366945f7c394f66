package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.authority.A3000AuthorityReaderPlugin;

/**
 * Importación de autoridades desde Archivo 3000 a la base de datos de la aplicación.
 */
public class ImportAuthoritiesFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	public ImportAuthoritiesFromA3000Panel(String id) {
		super(id);
	}

	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000AuthorityReaderPlugin();
	}
}
