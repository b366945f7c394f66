/*
 * Plugin entry that exposes its bean name and context location as constants and adds the reader's
 * Spring context file to the configuration.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class A3000ReaderPlugin extends AbstractPlugin {

	public static final String PLUGIN_BEAN = "a3000Reader.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/a3000/context-import-plugin.xml";

	public A3000ReaderPlugin() {
	}

	/**
	 * A new array is built on each call and holds only the reader context.
	 */
	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = { "classpath:es/ralranor/dgpc/desar/importer/readers/a3000/context-import-reader.xml" };
		return configFiles;
	}

}
