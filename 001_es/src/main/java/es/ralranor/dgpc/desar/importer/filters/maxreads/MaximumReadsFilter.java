/*
 * Passes items through from the next reader in the chain until the configured limit is reached,
 * then returns null for every further read. open must run before readNext, because it resets the
 * shared counter; when a limit is set, it also switches the general options to a partial import.
 */
package es.ralranor.dgpc.desar.importer.filters.maxreads;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.AbstractChainedReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaximumReadsFilter extends AbstractChainedReader {

	private static final Logger log = LoggerFactory.getLogger(MaximumReadsFilter.class);

	private MaximumReadsFilterOptions filterOptions;
	private Integer readsCount;

	@Override
	public void open() {
		super.open();

		// A limit below Integer.MAX_VALUE means not every item is read, so the full import flag is
		// cleared.
		if (filterOptions.hasMaximumReads() && generalOptions.isFullImport()) {
			// TODO: REVISAR que esto funcione si MaximunReadsFilterPlugin se
			// instancia como un bean "prototype"
			generalOptions.setFullImport(false);
			log.warn("Configuring partial import in GeneralImportOptions", filterOptions.getMaximumReads());
		}

		if (log.isInfoEnabled() && generalOptions.isBeVerbose() && filterOptions.hasMaximumReads()) {
			log.info("Reading limited to a maximum of {} descriptions", filterOptions.getMaximumReads());
		}

		// readNext unboxes this counter, so calling it before open throws a NullPointerException.
		readsCount = 0;
	}

	@Override
	public ImportItem readNext() {
		// With a limit of 2, the first two calls raise the count to 2 and delegate; the third
		// returns null without touching the next reader.
		if (readsCount < filterOptions.getMaximumReads()) {
			readsCount++;
			return nextReader.readNext();
		}
		return null;
	}

	public void setFilterOptions(MaximumReadsFilterOptions maximumReadsfilterOptions) {
		this.filterOptions = maximumReadsfilterOptions;
	}

}
