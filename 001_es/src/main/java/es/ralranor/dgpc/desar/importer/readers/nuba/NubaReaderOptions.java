package es.ralranor.dgpc.desar.importer.readers.nuba;

import es.ralranor.dgpc.desar.importer.interfaces.IImportOptions;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.utils.Args;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Settings for NubaReader, with a chunk size of 250 and no start item, search terms or hierarchy
 * unresolving by default.
 */
public class NubaReaderOptions implements IImportOptions<NubaReaderOptions> {

	/**
	 * idItem to start reading at, or null if all must be read
	 */
	private Integer startReadsAtItem = null;

	/**
	 * A list of search terms to restrict read items
	 */
	private List<SearchTerm> searchTerms;

	/**
	 * Unresolve hierarchy fields of each read item
	 */
	private boolean unresolveHierarchy = false;

	/**
	 * How many items must be read in a chunk. The total size is unknown, so a
	 * lot of item chunks will be read until no more items are in database
	 */
	private int chunkSize = 250;

	public Integer getStartReadsAtItem() {
		return startReadsAtItem;
	}

	public void setStartReadsAtItem(Integer startReadsAtItem) {
		this.startReadsAtItem = startReadsAtItem;
	}

	public List<SearchTerm> getSearchTerms() {
		return searchTerms;
	}

	public void setSearchTerms(List<SearchTerm> searchTerms) {
		this.searchTerms = searchTerms;
	}

	public boolean getUnresolveHierarchy() {
		return unresolveHierarchy;
	}

	public void setUnresolveHierarchy(boolean unresolveHierarchy) {
		this.unresolveHierarchy = unresolveHierarchy;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	/**
	 * Returns this, so calls can be chained. The value is used unchecked as the page size, and a
	 * value of 0 would end reading after the first empty chunk.
	 */
	public NubaReaderOptions setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
		return this;
	}

	@Override
	public void copy(final NubaReaderOptions source) {
		Args.requireNonNull(source, "source");

		this.startReadsAtItem = source.startReadsAtItem;
		// Takes a shallow copy of the list, so later changes to the source list don't reach this
		// object, while the SearchTerm elements stay shared. A null list stays null.
		this.searchTerms = Optional.ofNullable(source.searchTerms)
				.map(ArrayList::new).orElse(null);
		this.unresolveHierarchy = source.unresolveHierarchy;
		this.chunkSize = source.chunkSize;
	}

	@Override
	public String toString() {
		return "NubaReaderOptions{" + "startReadsAtItem=" + this.startReadsAtItem + ", searchTerms=" + this.searchTerms
				+ ", unresolvedHierarchy=" + this.unresolveHierarchy + ", chunkSize=" + this.chunkSize + '}';
	}
}
