/*
 * Registers the MDB reader as a plugin by fixing its bean name and plugin context location, and it
 * names through getCustomSpringConfigFiles the Spring context file that defines the reader itself.
 */
package es.ralranor.dgpc.desar.importer.readers.mdb;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class GenericMDBReaderPlugin extends AbstractPlugin {

    public static final String PLUGIN_BEAN = "genericMDBReader.plugin";

    public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/mdb/context-import-plugin.xml";

    public String[] getCustomSpringConfigFiles() {
        final String[] configFiles = { "classpath:es/ralranor/dgpc/desar/importer/readers/mdb/context-import-reader.xml" };
        return configFiles;
    }

}
