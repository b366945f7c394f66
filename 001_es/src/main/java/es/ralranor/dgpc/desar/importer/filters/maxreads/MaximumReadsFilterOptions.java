/*
 * Holds the read limit, where the default Integer.MAX_VALUE means unlimited.
 */
package es.ralranor.dgpc.desar.importer.filters.maxreads;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaximumReadsFilterOptions {

	private static final Logger log = LoggerFactory.getLogger(MaximumReadsFilterOptions.class);

	protected Integer maximumReads;

	public MaximumReadsFilterOptions() {
		log.debug("new MaximumReadsFilterOptions()");
		maximumReads = Integer.MAX_VALUE;
	}

	public Integer getMaximumReads() {
		return maximumReads;
	}

	public void setMaximumReads(Integer maximumReads) {
		// Zero is accepted and makes the filter return null on its first read.
		if (maximumReads < 0) {
			throw new IllegalArgumentException("maximumReads must be a positive value or zero.");
		}

		this.maximumReads = maximumReads;
	}

	public boolean hasMaximumReads() {
		// Setting Integer.MAX_VALUE explicitly therefore counts as no limit.
		return getMaximumReads() < Integer.MAX_VALUE;
	}

}
