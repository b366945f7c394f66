/*
 * Supplies the DESAR writer plugin's Spring setup: constants for bean names and a config location,
 * and a list of eight classpath context files covering repository, search-engine, service and
 * import-writer definitions.
 */
package es.ralranor.dgpc.desar.importer.writers.desar;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class DESARWriterPlugin extends AbstractPlugin {
	
	public static final String PLUGIN_BEAN = "desarWriter.plugin";
	
	public static final String PLUGIN_BEAN_REINDEX = "desarReindexer.plugin";
	
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/writers/desar/context-import-plugin.xml";
	
	@Override
	public String[] getCustomSpringConfigFiles() {
		// A new array is built on each call, so a caller that modifies the result does not change
		// what later calls return.
		String[] configFiles = new String[] {
			"classpath:es/ralranor/dgpc/opac/context-repository.xml",
			"classpath:es/ralranor/dgpc/opac/context-repository-impl.xml",
			"classpath:es/ralranor/dgpc/opac/context-search-engine-impl.xml",
			"classpath:es/ralranor/dgpc/desar/context-repository.xml",
			"classpath:es/ralranor/dgpc/desar/context-repository-impl.xml",
			"classpath:es/ralranor/dgpc/desar/context-service.xml",
			"classpath:es/ralranor/dgpc/desar/importer/writers/desar/context-import-writer.xml",
			"classpath:es/ralranor/dgpc/desar/importer/writers/desar/context-import-writer-impl.xml",
		};
		return configFiles;
	}

}
