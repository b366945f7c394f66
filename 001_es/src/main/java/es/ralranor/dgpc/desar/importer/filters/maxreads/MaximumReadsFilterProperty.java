/*
 * Declares the configurable read limit, whose default Integer.MAX_VALUE matches the unlimited
 * value in MaximumReadsFilterOptions.
 */
package es.ralranor.dgpc.desar.importer.filters.maxreads;

import org.elbetor.core.settings.NubaProperty;

public class MaximumReadsFilterProperty {

	private MaximumReadsFilterProperty() {
	}

	public static final NubaProperty<Integer> MAX_READS_FILTER_MAX_READS = new NubaProperty.Builder(
			"import.maxReadsFilter.maximumReads").defaultValue(Integer.MAX_VALUE).build();

}
