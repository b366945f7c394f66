/*
 * Adapts ItemsIterator so callers receive DTOs instead of entities or raw search results. Each
 * chunk the iterator reads is converted, with ItemDTOAssembler for plain iteration or
 * SearchResultDTOAssembler for term searches, and then handed to the caller's callback. The
 * returned count is whatever ItemsIterator returns. The collaborators are field-injected, so an
 * instance only works once Spring has wired it.
 */
package es.ralranor.dgpc.desar.service.impl.index;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTOIterator;
import es.ralranor.dgpc.desar.service.dto.assembler.ItemDTOAssembler;
import es.ralranor.dgpc.desar.service.impl.iterator.ItemsIterator;
import es.ralranor.dgpc.desar.service.impl.iterator.IterateReadOnlySearchResultsCallback;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.dto.assembler.SearchResultDTOAssembler;
import es.ralranor.service.dto.EntityDTOIterator;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ItemsDTOIteratorImpl implements ItemDTOIterator {

	@Autowired
	private ItemsIterator iterator;

	@Autowired
	private ItemDTOAssembler itemAssembler;

	@Autowired
	private SearchResultDTOAssembler searchResultAssembler;

	@Override
	public int iterate(EntityDTOIterator.IterateEntitiesCallback<ItemDTO> callback) {
		// Starts from offset 0, the first result.
		return iterate(0, callback);
	}

	@Override
	public int iterate(int firstResult, EntityDTOIterator.IterateEntitiesCallback<ItemDTO> callback) {
		// Every entity chunk becomes a DTO list before the callback sees it.
		return iterator.iterate(firstResult,
				entities ->
					callback.onReadEntitiesDTO(itemAssembler.toDTOList(entities)));
	}

	@Override
	public int iterate(List<SearchTerm> terms, ItemDTOIterator.IterateSearchResultsCallback callback) {
		return iterate(terms, 0, callback);
	}

	@Override
	public int iterate(List<SearchTerm> terms, int firstResult, ItemDTOIterator.IterateSearchResultsCallback callback) {
		// Each batch of search results is converted to DTOs first, so the callback never receives
		// SearchResult objects.
		return iterator.iterate(terms, firstResult, new IterateReadOnlySearchResultsCallback() {
			@Override
			public void readedSearchResults(List<SearchResult> searchResults) {
				callback.onReadSearchResults(searchResultAssembler.toDTOList(searchResults));
			}
		});
	}
}
