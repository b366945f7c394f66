/*
 * Names this plugin's Spring bean and its plugin configuration file on the classpath. It also
 * returns one extra reader context file through getCustomSpringConfigFiles.
 */
package es.ralranor.dgpc.desar.importer.readers.xstream;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class XStreamReaderPlugin extends AbstractPlugin {

	public static final String PLUGIN_BEAN = "xstreamReader.plugin";

	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/xstream/context-import-plugin.xml";

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.impl.AbstractPlugin#getCustomSpringConfigFiles()
	 */
	@Override
	public String[] getCustomSpringConfigFiles() {
		// A new array is built on each call, so a caller that changes it does not affect later
		// calls.
		final String[] configFiles = new String[] {
				"classpath:es/ralranor/dgpc/desar/importer/readers/xstream/context-import-reader.xml" };
		return configFiles;
	}

}
