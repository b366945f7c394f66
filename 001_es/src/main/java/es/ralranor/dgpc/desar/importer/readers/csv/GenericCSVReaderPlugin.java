package es.ralranor.dgpc.desar.importer.readers.csv;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

/**
 * Plugin for the generic CSV reading implementation.
 *
 */
public class GenericCSVReaderPlugin extends AbstractPlugin {

	/**
	 * Bean name for the plugin.
	 */
	public static final String PLUGIN_BEAN = "genericCSVReader.plugin";

	/**
	 * Plugin configuration path.
	 */
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/csv/context-import-plugin.xml";

    @Override
    public String[] getCustomSpringConfigFiles() {
        // This reader context file is separate from the PLUGIN_CONFIG path.
        String[] configFiles = {"classpath:es/ralranor/dgpc/desar/importer/readers/csv/context-import-reader.xml"};
        return configFiles;
    }

}
