/*
 * Iterates over ItemDTO entities and can also walk search results. It filters by SearchTerm,
 * optionally uses a fetch size, hands each batch to a callback, and returns an int.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.service.dto.EntityDTOIterator;

import java.util.List;

public interface ItemDTOIterator extends EntityDTOIterator<ItemDTO>{

	/**
	 * Called with each list of SearchResultDTO read during iteration.
	 */
	public interface IterateSearchResultsCallback{
		public void onReadSearchResults(List<SearchResultDTO> searchResults);
	}

	public int iterate(List<SearchTerm> filterTerms, int fetchSize, IterateSearchResultsCallback callback);
	public int iterate(List<SearchTerm> filterTerms, IterateSearchResultsCallback callback);

}
