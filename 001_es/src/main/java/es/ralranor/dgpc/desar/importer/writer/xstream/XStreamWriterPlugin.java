/*
 * Plugin for the XStream writer. It exposes its bean name and plugin context path as constants and
 * returns the writer context file as extra Spring configuration.
 */
package es.ralranor.dgpc.desar.importer.writer.xstream;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class XStreamWriterPlugin extends AbstractPlugin {

	public static final String PLUGIN_BEAN = "xstreamWriter.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/writer/xstream/context-import-plugin.xml";

	@Override
	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = { "classpath:es/ralranor/dgpc/desar/importer/writer/xstream/context-import-writer.xml" };
		return configFiles;
	}

}
