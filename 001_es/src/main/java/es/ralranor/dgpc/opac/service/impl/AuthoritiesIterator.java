/*
 * Serves search results grouped by facet term. For one SearchTermType it collects the terms of the
 * matching facets, sorted by description. For each term it pages through the base search narrowed
 * by that term, 100 at a time, and tags each result with the term's description. The search
 * service must be set before init, which loads the terms and primes the first page. hasNext then
 * fetches further pages and moves to the next term when a term runs out, resetting the offset to
 * zero.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.FacetResultDTO;
import es.ralranor.dgpc.opac.service.dto.FacetTermDTO;
import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthoritiesIterator implements Iterator<GroupedSearchResultDTO>
{
	private static final Logger log = LoggerFactory.getLogger(AuthoritiesIterator.class);

    private static final int ITEMS_READED_CHUNK_SIZE = 100;

    private Iterator<FacetTermDTO> facetTermIterator = null;
    private Iterator<SearchResultDTO> itemsReadedIterator;
    /**
     * Offset of the next page within the current facet term; nextFacet resets it to 0 and each
     * fetch adds 100.
     */
    private int lastItemReaded;
    /**
     * Term whose results are being served; its description becomes the groupBy of every result
     * returned.
     */
    private FacetTermDTO currentFacet = null;
    private List<SearchTerm> terms = null;
    private List<SearchTermOrderBy> orderBy = null;
    
	private SearchService searchService;

    public AuthoritiesIterator(List<SearchTerm> terms, List<SearchTermOrderBy> orderBy) {
		this.terms = terms;
		this.orderBy = orderBy;
	}

    /**
     * The terms given here drive only the facet lookup; the per-term result searches use the terms
     * given to the constructor.
     */
    void init(List<SearchTerm> terms, SearchTermType type)
    {
		if (log.isDebugEnabled()) {
			log.debug("AuthoritiesIterator - terms: {}, orderBy: {}",terms, orderBy);
		}

		// Empty at first so the first readNextResults call fetches a page.
		itemsReadedIterator = Collections.<SearchResultDTO> emptyList().iterator();
		readFacets( terms, type );
    }

    @Override
	public boolean hasNext()
    {
    	// Pages are fetched lazily here: a used-up page triggers a read of the current term's next
    	// page, or of the following terms.
    	if (!itemsReadedIterator.hasNext()){
    		readNextResults(currentFacet);
    	}
    	
    	return itemsReadedIterator.hasNext();
    }

    @Override
	public GroupedSearchResultDTO next()
    {
        if( log.isDebugEnabled() ) log.debug("next() - start ");
        
        // next itself never fetches, so callers must call hasNext before next whenever a page may
        // be used up.
        if( !itemsReadedIterator.hasNext() )
        {
            throw new NoSuchElementException();
        }

        if( log.isDebugEnabled() ) log.debug("next() - end ");
        
        return getGroupedSearchResultDTO();    	
    }

	private GroupedSearchResultDTO getGroupedSearchResultDTO() {
		GroupedSearchResultDTO nextResult = new GroupedSearchResultDTO(itemsReadedIterator.next());
        nextResult.setGroupBy(currentFacet.getDescription());

        return nextResult;
	}

    @Override
	public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public void readFacets(List<SearchTerm> terms, SearchTermType type)
    {
        if (log.isDebugEnabled())
			log.debug("readFacets() - start ");

        // Facet terms of the requested type, in description order.
        List<FacetTermDTO> facetTermDTOList =
			orderFacetsByDescription(getFacets(terms),type,terms);
		
        if( log.isDebugEnabled() ) {
        	for (int i = 0; i < facetTermDTOList.size(); i++) {
        		log.debug("readFacets() - facetado {}: {} - {}",i,
        				facetTermDTOList.get(i).getSearchTerm(),
        				facetTermDTOList.get(i).getDescription());
			}
        }

		facetTermIterator = facetTermDTOList.iterator();
		
		// Loads the first page of the first term that has results, so hasNext answers correctly
		// from the start; with no terms the iterator stays empty.
		if (hasNextFacet()) {
			readNextResults(nextFacet()); // valores de la primera página para el foncacionar con el next y hasNext
		}

		if (log.isDebugEnabled())
			log.debug("readFacets() - end ");
	}

	/**
	 * Does nothing while the current page still has items. Otherwise it re-queries the given term
	 * at the current offset, and if that page is empty it walks the remaining terms until one
	 * returns results or none are left. Example: term A had 100 results, so the fetch at offset
	 * 100 is empty; nextFacet then moves to term B with offset 0, and B's first page is read.
	 */
	private void readNextResults(FacetTermDTO facetTerm) {
		if (log.isDebugEnabled())
			log.debug("readNextResults() - start ");
		
		if (null== itemsReadedIterator || !itemsReadedIterator.hasNext()) {
			if (facetTerm != null && facetTerm.getSearchTerm() != null){
				readMoreSearchResults(ITEMS_READED_CHUNK_SIZE, facetTerm.getSearchTerm());
			}
			
			if (!itemsReadedIterator.hasNext() ){
				// No hay más resultados o no los había
				// Cuando se acaban los resultados de un facet pasamos al siguiente
				// cargando la primera página
				while( !itemsReadedIterator.hasNext() && hasNextFacet()){
					readMoreSearchResults(ITEMS_READED_CHUNK_SIZE, nextFacet().getSearchTerm());
				}
			}
			
		}
		if (log.isDebugEnabled())
			log.debug("readNextResults() - end ");
		
	}

    /**
     * Queries the constructor's terms plus the given facet term, replaces the page iterator with
     * the results, and advances the offset by count whatever size came back.
     */
    private boolean readMoreSearchResults( final int count, SearchTerm termino )
    {
		if (log.isDebugEnabled())
			log.debug("readMoreSearchResults() - start ");
		
		List<SearchTerm> termList = new ArrayList<SearchTerm>();
		termList.addAll(terms);
		termList.add(termino);
		if (log.isDebugEnabled())
			log.debug("readMoreSearchResults - searchItems() - term: {}, first: {}, count: {} ", termList, lastItemReaded, count);
		
        List<SearchResultDTO> searchItems = getSearchService().searchItems(termList, orderBy, lastItemReaded,count );

		if (log.isDebugEnabled())
			log.debug("readMoreSearchResults - items returned:{}, searchItems: {} ", searchItems.size(), searchItems);
        
        lastItemReaded += count;
        
        itemsReadedIterator = searchItems.iterator();
        
        termList.clear();
        
        if (log.isDebugEnabled())
			log.debug("readMoreSearchResults() - end ");
        
        return searchItems.size() > 0;
    }

    private List<FacetResultDTO> getFacets(List<SearchTerm> terms) {
    	return getSearchService().getFacetsList(terms);
	}
    
    /**
     * Facets are read through getFacets(terms) and keyed by description in a TreeMap, so terms
     * come out in String order, and a later term with the same description replaces an earlier
     * one.
     */
    private List<FacetTermDTO> orderFacetsByDescription(List<FacetResultDTO> facetList, 			
    			SearchTermType type, List<SearchTerm> terms) {
    	
    	Map<String,FacetTermDTO> map = new TreeMap<String,FacetTermDTO>();
    	
    	Iterator<FacetResultDTO> facetIterator = getFacets(terms).iterator();
    	Iterator<FacetTermDTO> termIterator = null;
    	List<FacetTermDTO> termList = null;
    	FacetResultDTO currentResult = null;
    	FacetTermDTO currentTerm = null;
    	while (facetIterator.hasNext()){
    		currentResult = facetIterator.next();
    		if (currentResult.getSearchTermType().equals(type)){
	    		termList = currentResult.getTerms();
	    		
	    		for (termIterator = termList.iterator();termIterator.hasNext();){
	    			currentTerm = termIterator.next();
	    			map.put(currentTerm.getDescription(),currentTerm);
	    		}
    		}
    	}
    	
    	return new ArrayList<FacetTermDTO>(map.values());
    }

	/**
	 * Resets the offset for the new term; when no term remains, currentFacet stays on the last
	 * term.
	 */
	private FacetTermDTO nextFacet() {
    	lastItemReaded = 0;
		if (hasNextFacet()) {
			currentFacet = facetTermIterator.next();
		}
		return currentFacet;
	}

	private boolean hasNextFacet() {
		return facetTermIterator.hasNext();
	}

	public SearchService getSearchService() {
		return searchService;
	}

	public void setSearchService(SearchService searchService) {
		this.searchService = searchService;
	}
}
