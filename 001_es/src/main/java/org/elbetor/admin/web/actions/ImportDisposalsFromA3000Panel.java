package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.disposal.A3000DisposalReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.disposal.A3000DisposalReaderPlugin;

import org.apache.wicket.model.Model;

/**
 * Importación de valoraciones desde Archivo 3000 a la base de datos de la aplicación: los registros
 * del catálogo de valoraciones indicado (vacío: todos los registros).
 */
public class ImportDisposalsFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	private final Model<String> catalogue;

	public ImportDisposalsFromA3000Panel(String id) {
		super(id);
		// newReaderOptions reads this model's current value each time it builds the reader
		// options.
		catalogue = addCatalogueField();
	}

	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000DisposalReaderPlugin();
	}

	@Override
	protected String getReaderBeanName() {
		return "a3000DisposalReader";
	}

	@Override
	protected A3000ReaderOptions newReaderOptions() {
		A3000DisposalReaderOptions readerOptions = new A3000DisposalReaderOptions();
		// The catalogue goes through unchanged. Per the class comment, an empty value imports
		// every record.
		readerOptions.setCatalogoDeValoraciones(catalogue.getObject());
		return readerOptions;
	}
}
