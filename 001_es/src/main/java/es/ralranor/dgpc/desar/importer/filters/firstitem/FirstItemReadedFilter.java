/*
 * Wraps the next reader in the chain and, on the first read only, discards leading items until a
 * configured import id is met or a configured count has been skipped, then passes later reads
 * straight through. setFilterOptions must be called before open(), which decides from the options
 * whether any skipping is needed and resets the counter. The first readNext() drains items through
 * skipItems() and skipMoreItems().
 */
package es.ralranor.dgpc.desar.importer.filters.firstitem;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.AbstractChainedReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirstItemReadedFilter extends AbstractChainedReader {

	private static final Logger log = LoggerFactory.getLogger(FirstItemReadedFilter.class);

	private FirstItemReadedFilterOptions filterOptions;
	
	/**
	 * True once skipping is finished or was never needed; open() sets it from the options and the
	 * first readNext() sets it to true.
	 */
	private boolean readedFirstItem = false;
	
	private int skippedItems;
	
	@Override
	public void open() {
		this.beVerboseStartingProcess();
		
		// Decides if must skip first items or not.
		this.readedFirstItem = (!this.filterOptions.hasFirstItemReaded() && !this.filterOptions.hasSkipFirstReads());
		
		skippedItems = 0;
	}
	
	@Override
	public ImportItem readNext() {

		ImportItem readedItem;
		
		if(!this.readedFirstItem){
			// With a count of 2, items A and B are discarded and C is returned; with a count of 0
			// the very first item is returned.
			readedItem = this.skipItems();
			this.readedFirstItem = true;
		} else {
			readedItem = this.nextReader.readNext();
		}
		
		return readedItem;
	}

	private ImportItem skipItems() {
		
		ImportItem readedItem;
		
		this.beVerboseSkippingItems();
		do {
			readedItem = this.nextReader.readNext();
		} while (this.skipMoreItems(readedItem));
		
		this.beVerboseSkippedItems();
		return readedItem;
	}

	private boolean skipMoreItems(final ImportItem readedItem) {

		// A null read means the source ran out, so skipping stops and null goes back to the
		// caller.
		if(readedItem == null) return false;
		
		// Skip X items.
		if(this.filterOptions.hasSkipFirstReads() && this.skippedItems >= this.filterOptions.getSkipFirstReads()) {
			return false;
		}

		// Skip until Id, only when no count is set (a count skips whatever the ids), so an id that
		// never appears skips every item up to the end.
		if(!this.filterOptions.hasSkipFirstReads()
				&& readedItem.getImportId().equals(this.filterOptions.getFirstItemReaded())){
			return false;
		}
		
		this.skippedItems ++;
		return true;
	}

	private void beVerboseStartingProcess() {

		// Show default "Starting" information message.
		super.open();
		
		// Log detailed information.
		if(log.isInfoEnabled() && this.generalOptions.isBeVerbose() && this.filterOptions.hasFirstItemReaded()) {
			log.info("First item that will be processed is: {}", this.filterOptions.getFirstItemReaded());
		}
	}

	private void beVerboseSkippingItems() {
		if(log.isInfoEnabled() && this.generalOptions.isBeVerbose() && this.filterOptions.hasFirstItemReaded()) {
			log.info("Skipping items until reach #{} ...", this.filterOptions.getFirstItemReaded());
		}
	}

	private void beVerboseSkippedItems() {
		// These messages need an id to be set, so skipping by count alone logs none of them.
		if(log.isInfoEnabled() && this.generalOptions.isBeVerbose() && this.filterOptions.hasFirstItemReaded() && this.skippedItems > 0) {
			log.info("... skipped {} items", this.skippedItems);
		}
	}
	
	public void setFilterOptions(final FirstItemReadedFilterOptions filterOptions) {
		this.filterOptions = filterOptions;
	}
}
