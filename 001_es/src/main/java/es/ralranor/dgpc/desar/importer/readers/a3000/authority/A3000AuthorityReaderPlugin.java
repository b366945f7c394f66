/*
 * Plugin descriptor for the authority reader: constants name its plugin context and bean, and
 * getCustomSpringConfigFiles supplies the separate reader context, as a new one-element array on
 * each call.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.authority;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class A3000AuthorityReaderPlugin extends AbstractPlugin {
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/a3000/authority/context-import-plugin.xml";
	public static final String PLUGIN_BEAN = "a3000AuthorityReader.plugin";

	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = {
				"classpath:es/ralranor/dgpc/desar/importer/readers/a3000/authority/context-import-reader.xml" };
		return configFiles;
	}
}
