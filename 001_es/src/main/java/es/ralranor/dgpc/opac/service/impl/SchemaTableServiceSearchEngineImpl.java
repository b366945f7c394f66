/*
 * Serves schema-table navigation (parents, children, descendants and their counts) by querying the
 * search engine instead of the database, all in read-only transactions. Each query builds a list
 * of SearchTerm objects: first a location term for the parent id or the tree path, then optional
 * title and description level terms from addFilterToTermsList. That list goes to SearchEngine
 * either for a count or for a paged search ordered by title. Results come back as SearchResult
 * objects, which the assembler turns into SchemaTableDTOs, and single items are fetched by id with
 * a one-row ITEM search.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.SchemaTableDTOAssembler;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class SchemaTableServiceSearchEngineImpl implements SchemaTableService {

    private static final Logger log = LoggerFactory.getLogger(SchemaTableServiceSearchEngineImpl.class);

    private final SchemaTableDTOAssembler schemaTableDTOAssembler;

    private final SearchEngine searchEngine;

    private final DescriptionLevelService descriptionLevelService;
    
    private final OPACServiceSettings opacServiceSettings;

    public SchemaTableServiceSearchEngineImpl(SchemaTableDTOAssembler schemaTableDTOAssembler,
                                              SearchEngine searchEngine,
                                              DescriptionLevelService descriptionLevelService,
                                              OPACServiceSettings opacServiceSettings) {
        this.schemaTableDTOAssembler = schemaTableDTOAssembler;
        this.searchEngine = searchEngine;
        this.descriptionLevelService = descriptionLevelService;
        this.opacServiceSettings = opacServiceSettings;
    }

    /**
     * Converts results in iteration order, one DTO per result; an empty collection gives an empty
     * list.
     */
    public List<SchemaTableDTO> toDTOList(Collection<SearchResult> entities) {
    	List<SchemaTableDTO> returnList = new ArrayList<>();
        for (SearchResult searchResult : entities) {
        	returnList.add(schemaTableDTOAssembler.toDTO(searchResult));
        }
        return returnList;
    }

    /**
     * Takes two searches: the first finds the child by id to read its parent id, the second
     * fetches the parent itself. Returns null when the child is not found or has no parent id.
     */
    @Override
    public SchemaTableDTO getParent(Integer idChild) {
        if (log.isDebugEnabled()) {
            log.debug("getParent() - idChild={}", idChild);
        }
        SearchResult searchResult = getSearchResultById(idChild);
        if (searchResult != null && searchResult.getIdParent() != null) {
        	return getById(searchResult.getIdParent());
        }
        return null;
    }

    /**
     * Counts direct children with the same terms the private getChildren builds, so the count
     * agrees with the pages fetched; a null id is sent as an empty parent value.
     */
    public int countChildren(Integer idEntity, Filter filter) {
        if (log.isDebugEnabled()) {
            log.debug("countChildren() - idEntity={}, filter={}", idEntity, filter);
        }
        List<SearchTerm> terms = new ArrayList<>();
        String idParent = (null == idEntity ? "" : idEntity.toString());
		terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE_PARENT, idParent));
        addFilterToTermsList(filter, terms);
        return searchEngine.countSearch(terms);
    }

    public int countDescendants(String path) {
        return countDescendants(path, Filter.by());
    }
    
    /**
     * Counts by tree path with a SCHEMA_TABLE term rather than by parent id, then adds the filter
     * terms.
     */
    public int countDescendants(String path, Filter filter) {
        List<SearchTerm> terms = new ArrayList<>();

        // A null path falls back to "/".
        terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, Optional.ofNullable(path).orElse("/")));

        log.trace("adding SCHEMA_TABLE term: {}", terms);

        addFilterToTermsList(filter, terms);

        log.trace("adding filter terms: {}", terms);

        int countSearch = searchEngine.countSearch(terms);

        log.debug("Path: {} has {} children nodes", path, countSearch);
        return countSearch;
    }

    /**
     * A null filter adds no terms, so the search runs on the location term alone.
     */
    private void addFilterToTermsList(Filter filter, List<SearchTerm> terms) {
        if (null != filter) {
            addExcludeLevelsTerm(filter, terms);
            addTitleTerm(filter, terms);
        }
    }

    private void addTitleTerm(Filter filter, List<SearchTerm> terms) {
        String title = filter.getTitle();
        if (!Strings.isEmpty(title)) {
            terms.add(SearchTermFactory.createSearchTerm(SearchTermType.TITLE_CONTENT, title));
        }
    }

    /**
     * Passes both the exclude and the include lists on; the single description level term is built
     * from both.
     */
    private void addExcludeLevelsTerm(Filter filter, List<SearchTerm> terms) {
    	List<String> excludeLevels = filter.getExcludeLevels();
    	List<String> includeLevels = filter.getIncludeLevels();
        addDescriptionLevelsTerm(terms, excludeLevels, includeLevels);
    }

	/**
	 * Builds one DESCRIPTION_LEVEL term from the levels known to DescriptionLevelService, listed
	 * by id. With levels A=1, B=2 and C=3, excluding [B] gives "1,3" and including [C] gives "3".
	 * A level named in both lists is logged and left out. Exclusion and inclusion only act when
	 * their list is non-empty, so with both lists empty no id is added, no term is created and a
	 * warning is logged instead of restricting the search.
	 */
	private void addDescriptionLevelsTerm(List<SearchTerm> terms, List<String> excludeLevels, List<String> includeLevels) {
		List<DescriptionLevelDTO> descriptionLevels = descriptionLevelService.getDescriptionLevels();
        // Avoid include levels that are not in the configuration (already defined levels)
        StringBuffer descriptionLevelsFilter = new StringBuffer();
		
        for (DescriptionLevelDTO descriptionLevelDTO : descriptionLevels) {		// For every descriptionLevel
			String shortDesc = descriptionLevelDTO.getShortDesc();
			if (excludeLevels.contains(shortDesc) && includeLevels.contains(shortDesc)) {
			    log.warn("addDescriptionLevelsTerm - Description level '{}' is simultaneously included and excluded. Please, review your configuration. "
			    		+ "excludeLevels={}, includeLevels={}", shortDesc, excludeLevels, includeLevels);
			    continue;
			}
			if (!excludeLevels.isEmpty() && !excludeLevels.contains(shortDesc)) {
			    addDescriptionLevelToStringBuffer(descriptionLevelsFilter, descriptionLevelDTO);
			}
			
			if (!includeLevels.isEmpty() && includeLevels.contains(shortDesc)) {
			    addDescriptionLevelToStringBuffer(descriptionLevelsFilter, descriptionLevelDTO);
			}
		}
		
        if (descriptionLevelsFilter.length() > 0) {
            SearchTerm searchTerm = SearchTermFactory.createSearchTerm(SearchTermType.DESCRIPTION_LEVEL, descriptionLevelsFilter.toString());
            log.trace("addDescriptionLevelsTerm - DESCRIPTION_LEVEL search term={} ", searchTerm);
        	terms.add(searchTerm);
        } else {
            log.warn("addDescriptionLevelsTerm - All description levels has been excluded. Review your configuration. "
            		+ "excludeLevels={}, includeLevels={}, descriptionLevels={}", excludeLevels, includeLevels, descriptionLevels);
        }
	}

    /**
     * Puts a comma before every id except the first, giving a plain comma-separated list such as
     * "1,3".
     */
    private void addDescriptionLevelToStringBuffer(StringBuffer descriptionLevelsFilter, DescriptionLevelDTO descriptionLevelDTO) {
		if (descriptionLevelsFilter.length() != 0) {
		    descriptionLevelsFilter.append(',');
		}
		descriptionLevelsFilter.append(descriptionLevelDTO.getIdDescriptionLevel().toString());
	}

	public List<SchemaTableDTO> getChildren(Integer idEntity, int first, int count) {
	    final Filter emptyFilter = Filter.by();
	    return getChildren(idEntity, emptyFilter, first, count);
	}
	
	public List<SchemaTableDTO> getChildren(Integer idEntity, Filter filter, int first, int count) {
	        if (log.isDebugEnabled()) {
	            log.debug("getChildren() - idEntity={}, filter={}", idEntity, filter);
	        }
	        List<SearchResult> results = getChildren(idEntity, first, count, filter);
	    	return toDTOList(results);
	    }

	/**
	 * The search is paged by first and count, which are passed unchanged to the engine, and
	 * ordered by title content.
	 */
	private List<SearchResult> getChildren(Integer idEntity, int first, int count, Filter filter) {
		List<SearchTerm> terms = new ArrayList<>();
		
		String idParent = (null == idEntity ? "" : idEntity.toString());
		terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE_PARENT, idParent));
		
		log.trace("adding SCHEMA_TABLE_PARENT term: {}", terms);
		
		addFilterToTermsList(filter, terms);
		
		log.trace("adding filter terms: {}", terms);

		List<SearchTermOrderBy> searchTermOrderBy = new ArrayList<>();
		searchTermOrderBy.add(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT));
		
		return searchEngine.search(terms, searchTermOrderBy, first, count);
	}

    public SchemaTableDTO getById(Integer idEntity) {
    	if (log.isDebugEnabled()) {
			log.debug("getById() - idEntity={}", idEntity);
		}
    	SearchResult searchResult = getSearchResultById(idEntity);
    	return searchResult == null ? null : schemaTableDTOAssembler.toDTO(searchResult);
    }

	// Find item by id using the search engine. Single result expected.
	private SearchResult getSearchResultById(Integer idItem) {
		List<SearchTerm> terms = SearchTermFactory.listOf(SearchTermType.ITEM, idItem == null ? "" : Integer.toString(idItem));
		List<SearchResult> results = searchEngine.search(terms, Collections.emptyList(), 0, 1);
		return results.isEmpty() ? null : results.get(0);
	}
	
    /**
     * Shares createTermsDescendants with navCountDescendants, so the count matches the rows this
     * method can page through.
     */
    public List<SchemaTableDTO> navFindDescendants(Integer idParent, Filter filter, int first, int count) {
        if (log.isDebugEnabled()) {
            log.debug("navFindDescendants() - idParent={}, filter={}", idParent, filter);
        }
        List<SearchTermOrderBy> searchTermOrderBy = new ArrayList<>();
        searchTermOrderBy.add(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT));
        
		List<SearchTerm> terms = createTermsDescendants(idParent, filter);

        List<SearchResult> results = searchEngine.search(terms, searchTermOrderBy, first, count);

        return toDTOList(results);
    }

    public int navCountDescendants(Integer idParent, Filter filter) {
        if (log.isDebugEnabled()) {
            log.debug("navCountDescendants() - idParent={}, filter){}", idParent, filter);
        }
        List<SearchTerm> terms = createTermsDescendants(idParent, filter);
        return searchEngine.countSearch(terms);
    }
    
    /**
     * Chooses the location term from the filter. With no title and no additional terms it lists
     * direct children via SCHEMA_TABLE_PARENT. Otherwise, given a parent id, it looks the parent
     * up and searches its path with SCHEMA_TABLE, the same term countDescendants uses; with no
     * parent id it adds no location term at all. The filter must not be null, since getTitle is
     * called on it first.
     */
    private List<SearchTerm> createTermsDescendants(Integer idParent, Filter filter) {
        List<SearchTerm> terms = new ArrayList<>();

	        
	        // Only a null title counts as absent here; an empty title still takes the path branch,
	        // where addTitleTerm then adds nothing for it.
	        if (filter.getTitle() == null && (filter.getAdditionalTerms() == null || filter.getAdditionalTerms().isEmpty())){
	        	String idParentS = (null == idParent ? "" : idParent.toString());
	            terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE_PARENT, idParentS));
	            
	        } else if (idParent != null){
	        	SearchResult searchResult = getSearchResultById(idParent);
	        	if (null == searchResult){
	        		// A missing parent still gets a path term, built as "/" plus the id, and the
	        		// warning records that no results are expected.
	        		log.warn("IdParent: {} doest not exists.  No results will be returned", idParent);
	        		terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, "/" + idParent));	
	        	}else {
	        		terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, searchResult.getPath()));
	        	}
	        }
	        // Additional terms go after the location term and before the title and level terms.
	        if (filter.getAdditionalTerms() != null){
	        	terms.addAll(filter.getAdditionalTerms());
	        }
	        addFilterToTermsList(filter, terms);
    	
    	return terms;
    }
}
