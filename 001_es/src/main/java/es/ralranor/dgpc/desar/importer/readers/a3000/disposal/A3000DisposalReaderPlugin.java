/*
 * Plugin descriptor for the disposal reader: constants name its plugin context and bean, and
 * getCustomSpringConfigFiles supplies the separate reader context, as a new one-element array on
 * each call.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.disposal;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class A3000DisposalReaderPlugin extends AbstractPlugin {
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/a3000/disposal/context-import-plugin.xml";
	public static final String PLUGIN_BEAN = "a3000DisposalReader.plugin";

	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = {
				"classpath:es/ralranor/dgpc/desar/importer/readers/a3000/disposal/context-import-reader.xml" };
		return configFiles;
	}
}
