/*
 * Declares the query side of a search back end. It reports capabilities and the supported term and
 * sort fields, runs paged searches that return either full SearchResult rows or only item ids, and
 * counts hits. It also builds facets, suggests autocompletions for a term and pages through term
 * values for browsing.
 */
package es.ralranor.dgpc.opac.sengine;

import es.ralranor.dgpc.opac.sengine.facet.FacetResult;

import java.util.Collection;
import java.util.List;

public interface SearchEngine {

    SearchEngineCapabilities getCapabilities();

    Collection<SearchTermType> getSearchTermsType();

    Collection<SearchTermOrderByField> getSearchTermsOrderByType();

    /**
     * search and searchItemIds take the same terms, ordering and paging arguments, so a caller can
     * swap between full rows and bare ids for one query.
     */
    List<SearchResult> search(final List<SearchTerm> searchTerms,
                              final List<SearchTermOrderBy> orderBy,
                              final int firstResult, final int maxResults);

    List<Integer> searchItemIds(final List<SearchTerm> searchTerms,
                                final List<SearchTermOrderBy> orderBy,
                                final int firstResult, final int maxResults);

    int countSearch(final List<SearchTerm> searchTerms);

    List<FacetResult> facetSearch(final List<SearchTerm> searchTerms);

    FacetTermDefinition getFacetTermDefinition(SearchTerm searchTerm);

    SearchTerm getFacetSearchTerm(SearchTerm searchTerm);

    List<String> termAutoComplete(SearchTerm searchTerm, List<SearchTerm> searchTerms);

    List<String> getValuesForBrowser(String term, String value, int startResultPos, int maxRows, List<SearchTerm> searchTerms);

    int countValuesTermForBrowser(String term, String value, List<SearchTerm> searchTerms);

}
