/*
 * Registers the spreadsheet reader as a plugin by fixing its bean name and plugin context
 * location, and it names through getCustomSpringConfigFiles the Spring context file that defines
 * the reader.
 */
package es.ralranor.dgpc.desar.importer.readers.xls;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class GenericXLSReaderPlugin extends AbstractPlugin {

    public static final String PLUGIN_BEAN = "genericXLSReader.plugin";

    public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/xls/context-import-plugin.xml";

    public String[] getCustomSpringConfigFiles() {
        final String[] configFiles = { "classpath:es/ralranor/dgpc/desar/importer/readers/xls/context-import-reader.xml" };
        return configFiles;
    }

}
