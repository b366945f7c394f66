package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.authority.A3000AuthorityReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.authority.A3000AuthorityReaderPlugin;

import org.apache.wicket.model.Model;

/**
 * Importación de autoridades desde Archivo 3000 a las autoridades de la aplicación, de un catálogo
 * de autoridades o de todos.
 */
public class ImportAuthoritiesFromA3000Panel extends AbstractA3000ImportPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Contexto del escritor en las autoridades de la aplicación.
	 */
	private static final String[] AUTHORITY_WRITER_CONFIG = {
			"classpath:org/elbetor/importer/authority/context-import-writer.xml" };

	private final Model<String> catalogue;

	public ImportAuthoritiesFromA3000Panel(String id) {
		super(id);
		// The catalogue model is kept so that newReaderOptions can read its current value each
		// time it builds the options.
		catalogue = addCatalogueField();
	}

	@Override
	protected IImportPlugin getReaderPlugin() {
		return new A3000AuthorityReaderPlugin();
	}

	@Override
	protected String getReaderBeanName() {
		return "a3000AuthorityReader";
	}

	@Override
	protected A3000ReaderOptions newReaderOptions() {
		A3000AuthorityReaderOptions readerOptions = new A3000AuthorityReaderOptions();
		// The catalogue value is passed as it is. Per the class comment, an empty value imports
		// every authority catalogue.
		readerOptions.setCatalogoDeAutoridades(catalogue.getObject());
		return readerOptions;
	}

	/**
	 * Authorities are written through the authority writer context declared above.
	 */
	@Override
	protected String[] getWriterConfig() {
		return AUTHORITY_WRITER_CONFIG;
	}
}
