/*
 * Plugin for the submission reader that names its Spring bean and plugin context file. It also
 * supplies one extra reader context file.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class A3000SubmissionReaderPlugin extends AbstractPlugin {
	public static final String PLUGIN_BEAN = "a3000SubmissionReader.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/readers/a3000/submission/context-import-plugin.xml";
	
	/**
	 * A new array is built on each call.
	 */
	public String[] getCustomSpringConfigFiles() {
		String[] configFiles = {
				"classpath:es/ralranor/dgpc/desar/importer/readers/a3000/submission/context-import-reader.xml"
		};
		return configFiles;
	}
	
}
