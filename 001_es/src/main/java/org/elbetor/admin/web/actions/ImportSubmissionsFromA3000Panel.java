package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.submission.A3000SubmissionReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.submission.A3000SubmissionReaderPlugin;

import org.apache.wicket.model.Model;

/**
 * Importación de ingresos desde Archivo 3000 a la base de datos de la aplicación: los registros del
 * catálogo de ingresos indicado (vacío: todos los registros).
 */
public class ImportSubmissionsFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	private final Model<String> catalogue;

	public ImportSubmissionsFromA3000Panel(String id) {
		super(id);
		// newReaderOptions reads this model's current value each time it builds the reader
		// options.
		catalogue = addCatalogueField();
	}

	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000SubmissionReaderPlugin();
	}

	@Override
	protected String getReaderBeanName() {
		return "a3000SubmissionReader";
	}

	@Override
	protected A3000ReaderOptions newReaderOptions() {
		A3000SubmissionReaderOptions readerOptions = new A3000SubmissionReaderOptions();
		// The catalogue goes through unchanged. Per the class comment, an empty value imports
		// every record.
		readerOptions.setCatalogoDeIngresos(catalogue.getObject());
		return readerOptions;
	}
}
