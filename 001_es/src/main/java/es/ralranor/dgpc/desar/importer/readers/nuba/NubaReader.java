/*
 * Streams search results into the importer one item at a time, fetching matching ids in pages of
 * chunkSize and loading each id through the item service. open builds the search terms from the
 * options and loads the first page. readNext walks that page, fetches the next one when it runs
 * out, and turns each id into an ImportItem. setReaderOptions must be called before open, and open
 * before readNext or size.
 */
package es.ralranor.dgpc.desar.importer.readers.nuba;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.utils.Assert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.elbetor.importer.item.ImportItemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class NubaReader extends AbstractImportReader implements
		InitializingBean {

	private static final Logger log = LoggerFactory.getLogger(NubaReader.class);

	private final ItemService itemService;

	private final SearchService searchService;

	private final ItemHierarchyService itemHierarchyService;

	private final ImportItemService importItemService;

	/**
	 * A fixed ordering keeps result positions stable between queries, which the offset paging in
	 * readNextChunk relies on.
	 */
	private final List<SearchTermOrderBy> orderByPath = Collections
			.singletonList(new SearchTermOrderBy(
					SearchTermOrderByField.SCHEMA_TABLE, true));

	private List<SearchTerm> searchTerms;

	private Iterator<Integer> listIdentifiersIterator;

	private int firstSearchResultToRead;

	private int searchResultsReadInThisIteration;

	private NubaReaderOptions readerOptions;

	public NubaReader(final ItemService itemService,
			final SearchService searchService,
			final ItemHierarchyService itemHierarchyService,
			final ImportItemService importItemService) {
		this.itemService = itemService;
		this.searchService = searchService;
		this.itemHierarchyService = itemHierarchyService;
		this.importItemService = importItemService;
	}

	@Override
	public void open() {

		searchTerms = new ArrayList<SearchTerm>();

		if (readItemsBySearch()) {
			searchTerms.addAll(readerOptions.getSearchTerms());
		} else {
			// Used when the options give no terms, so the search never runs with an empty term
			// list.
			searchTerms.add(SearchTermFactory.createSearchTerm(
					SearchTermType.ANY_TERM, "%"));
		}

		// The start item adds one more term, so it narrows either the configured search or the
		// default one.
		Integer startReadsAtItem = readerOptions.getStartReadsAtItem();
		if (startReadsAtItem != null) {
			addSearchTermStartAtItem(startReadsAtItem);
		}

		if (log.isDebugEnabled()) {
			log.debug("Selecting data to be read. This can take a long time...");
		}

		// Paging restarts at offset 0 on each open. The first page is loaded at once so readNext
		// always has an iterator to test.
		firstSearchResultToRead = 0;
		readNextChunk();
	}

	/**
	 * If the item is missing, a warning is logged and an ITEM term on the raw id is used instead
	 * of its path, so reading still proceeds.
	 */
	private void addSearchTermStartAtItem(Integer startReadsAtItem) {
		ItemDTO item = itemService.getItem(startReadsAtItem);
		if (null != item) {
			searchTerms.add(SearchTermFactory.createSearchTerm(
					SearchTermType.SCHEMA_TABLE, item.getPath() + "i"));
		} else {
			log.warn("Start read at item #{} not found", startReadsAtItem);
			searchTerms.add(SearchTermFactory.createSearchTerm(
					SearchTermType.ITEM, Integer.toString(startReadsAtItem)));
		}
	}

	@Override
	public ImportItem readNext() {
		// A page is fetched only when the current one is used up and was full, since a short page
		// means the search is exhausted. With chunkSize 250 and 600 matches, the pages hold 250,
		// 250 and 100 ids, and after the 100 readNext returns null with no further query.
		boolean readNextChunk = !listIdentifiersIterator.hasNext()
				&& (searchResultsReadInThisIteration == readerOptions
						.getChunkSize());
		if (readNextChunk) {
			readNextChunk();
		}

		ImportItem importItem;
		if (listIdentifiersIterator.hasNext()) {
			// Ids that are indexed but absent from the database are skipped. If the rest of a
			// full chunk is all missing, reading goes on with the next chunk.
			do {
				Integer idItem = listIdentifiersIterator.next();
				importItem = createImportItem(idItem);
				// readNextChunk swaps in a new iterator, so the loop condition then tests the new
				// page. If that page is empty, the loop ends and null is returned.
				if (importItem == null && !listIdentifiersIterator.hasNext()
						&& searchResultsReadInThisIteration == readerOptions.getChunkSize()) {
					readNextChunk();
				}
			} while (importItem == null && listIdentifiersIterator.hasNext());
		} else {
			importItem = null;
		}
		return importItem;
	}

	private void readNextChunk() {
		List<Integer> listIdentifiers = searchService.searchItemIds(
				searchTerms, orderByPath, firstSearchResultToRead,
				readerOptions.getChunkSize());
		listIdentifiersIterator = listIdentifiers.listIterator();

		searchResultsReadInThisIteration = listIdentifiers.size();
		// The offset advances by the ids actually returned, so the queries start at 0, then 250,
		// then 500.
		firstSearchResultToRead += searchResultsReadInThisIteration;
	}

	/**
	 * Returns null for an id the index holds but the item service does not, which readNext treats
	 * as a skip.
	 */
	private ImportItem createImportItem(Integer idItem) {
		ItemDTO itemDTO;
		itemDTO = itemService.getItem(idItem);
		if (itemDTO == null) {
			log.warn("IdItem #{} it is indexed but not found in database",
					idItem);
			return null;
		} else {

			if (readerOptions.getUnresolveHierarchy()) {
				itemHierarchyService.unresolve(itemDTO);
			}

			return importItemService.fromItemDTO(itemDTO);
		}
	}

	@Override
	public void close() {
		if (log.isDebugEnabled()) {
			log.debug("close()");
		}
	}

	@Override
	public int size() {
		// Counts all matches for the terms built by open, regardless of how many have been read.
		return searchService.countSearchItems(searchTerms);
	}

	private boolean readItemsBySearch() {
		return readerOptions.getSearchTerms() != null
				&& !readerOptions.getSearchTerms().isEmpty();
	}

	public void setReaderOptions(NubaReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

	@Override
	public void afterPropertiesSet() {
		Assert.requireNonNull(this.itemService, "itemService");
		Assert.requireNonNull(this.searchService, "searchService");
		Assert.requireNonNull(this.itemHierarchyService, "itemHierarchyService");
		Assert.requireNonNull(this.importItemService, "importItemService");
	}

}
