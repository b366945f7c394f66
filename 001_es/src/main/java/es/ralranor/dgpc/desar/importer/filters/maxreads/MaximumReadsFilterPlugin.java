/*
 * Plugin entry for the read limit filter, naming its bean and Spring configuration locations.
 */
package es.ralranor.dgpc.desar.importer.filters.maxreads;

import es.ralranor.dgpc.desar.importer.impl.AbstractPlugin;

public class MaximumReadsFilterPlugin extends AbstractPlugin {

	public static final String PLUGIN_BEAN = "maxReadsFilter.plugin";
	public static final String PLUGIN_CONFIG = "classpath:es/ralranor/dgpc/desar/importer/filters/maxreads/context-import-plugin.xml";

	/**
	 * Adds the filter's own Spring context file from this package.
	 */
	@Override
	public String[] getCustomSpringConfigFiles() {
		return new String[] { "classpath:es/ralranor/dgpc/desar/importer/filters/maxreads/context-import-filter.xml" };
	}
}
