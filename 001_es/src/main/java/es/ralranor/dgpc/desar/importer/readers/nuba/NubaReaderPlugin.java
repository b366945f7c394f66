/*
 * Plugin descriptor for this reader: it exposes its bean name and plugin context location, and
 * adds one reader Spring context file to load.
 */
package es.ralranor.dgpc.desar.importer.readers.nuba;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class NubaReaderPlugin extends AbstractPlugin {
	
	public static final String PLUGIN_BEAN = "nubaReader.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/nuba/context-import-plugin.xml";
	
	@Override
	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = {
				"classpath:es/ralranor/dgpc/desar/importer/readers/nuba/context-import-reader.xml"
		};
		return configFiles;
	}

}
