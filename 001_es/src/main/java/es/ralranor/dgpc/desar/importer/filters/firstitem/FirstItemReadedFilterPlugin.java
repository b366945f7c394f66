/*
 * Declares this filter as a plugin, exposing a bean name and a configuration location as
 * constants, and lists the Spring context file that defines the filter.
 */
package es.ralranor.dgpc.desar.importer.filters.firstitem;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class FirstItemReadedFilterPlugin extends AbstractPlugin {

	public static final String PLUGIN_BEAN = "firstItemReadedFilter.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/filters/firstitem/context-import-plugin.xml";
	
	/*
	 * Spring configuration files of this filter.
	 */
	@Override
	public String[] getCustomSpringConfigFiles() {
		// A new one-element array is built on every call.
		final String[] customFiles;
		customFiles = new String[]{
				"classpath:es/ralranor/dgpc/desar/importer/filters/firstitem/context-import-filter.xml"
		};
		return customFiles;
	}
}
