/*
 * Plugin that names its Spring bean and plugin context file as constants and adds two more Spring
 * context files: the search engine implementation and the CSV writer context.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

/**
 * CSV writer plugin.
 */
public class CSVWriterPlugin extends AbstractPlugin {

    public static final String PLUGIN_BEAN = "csvWriter.plugin";
    public static final String PLUGIN_CONFIG =
            "classpath:es/ralranor/dgpc/desar/importer/writers/csv/context-import-plugin.xml";

    @Override
    public String[] getCustomSpringConfigFiles() {
        // A new array is built on each call, so a caller that modifies it does not affect later
        // calls.
        String[] customSpringConfigFiles = {
                "classpath:es/ralranor/dgpc/opac/context-search-engine-impl.xml",
                "classpath:es/ralranor/dgpc/desar/importer/writers/csv/context-import-writer.xml"
        };
        return customSpringConfigFiles;
    }

}
