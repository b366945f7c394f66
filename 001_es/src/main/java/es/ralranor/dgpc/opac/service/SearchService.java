package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.service.dto.FacetResultDTO;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

import java.util.List;

/**
 * Interface for Search Service
 *
 */
public interface SearchService {
    
    
    /**
     * Gives one page of results; offset and maxRows page through the matches in orderBy order.
     */
    List<SearchResultDTO> searchItems(List<SearchTerm> terms, List<SearchTermOrderBy> orderBy, int offset, int maxRows);

    /**
     * Same page as searchItems but with item ids only.
     */
    List<Integer> searchItemIds(List<SearchTerm> terms, List<SearchTermOrderBy> orderBy, int offset, int maxRows);
    
    /**
     * Cuenta los items que coinciden con la condición de búsqueda
     *
     * @param terms Lista con los términos de dicha búsqueda
     * @return Número de items que coinciden
     */
    int countSearchItems(List<SearchTerm> terms);

    /**
     * Devuelve la lista de facets para una cierta búsqueda
     *
     * @param terms Términos de búsqueda
     * @return Datos de las facets
     */
    List<FacetResultDTO> getFacetsList(List<SearchTerm> terms);
    
    
    
    /**
     * Suggests completions for a term, given the other terms as context. Check
     * getCapabilities().canTermAutocomplete() before calling.
     */
    List<String> getTermAutoComplete(SearchTerm term, List<SearchTerm> context);
    
    /**
     * Pages distinct values of an attribute, narrowed by filter; check canGetValuesForBrowser.
     * countAttributeValuesForBrowser sizes the pages.
     */
    List<String> getAttributeValuesForBrowser(String attribute, String filter, int firstResult, int maxResults, List<SearchTerm> searchTerms);

    int countAttributeValuesForBrowser(String attribute, String filter, List<SearchTerm> searchTerms);

    FacetTermDefinitionDTO getFacetTermDefinition(SearchTerm term);
    
    
    SearchTerm getFacetSearchTerm(SearchTerm searchTerm);

    /**
     * Tells callers which optional operations this implementation supports.
     */
    SearchServiceCapabilities getCapabilities();

    @Deprecated
    List<SearchResultDTO> getMinMaxDateResults(List<SearchTerm> terms);

    /**
     * Returns the terms in expanded form for the search engine.
     */
    List<SearchTerm> expandTerms(List<SearchTerm> terms);
}
