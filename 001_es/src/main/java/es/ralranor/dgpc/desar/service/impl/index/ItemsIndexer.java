/*
 * Contract for indexing items in the search engine, given either search results or already loaded
 * items, with progress reported through UpdateProgress.
 */
package es.ralranor.dgpc.desar.service.impl.index;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.opac.sengine.SearchResult;

import java.util.List;

import org.elbetor.commons.workstatus.service.UpdateProgress;

public interface ItemsIndexer {
	void indexSearchResults(List<SearchResult> searchResults, UpdateProgress updateProgress);
	void indexItems(List<ItemEdit> items, UpdateProgress updateProgress);


}
