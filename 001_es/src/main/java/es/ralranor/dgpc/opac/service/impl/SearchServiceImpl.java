/*
 * Wraps the search engine in a read-only transactional service: each query method first runs
 * expandTerms, which swaps every FIXED_TERMS term for the stored fixed search of the monograph
 * portal named in its value, then delegates to the engine and converts engine results to DTOs with
 * the injected assemblers. Item searches also get an ID_ITEM sort key appended when the requested
 * ordering has no relevance field. Autocomplete and browser-value calls check the engine's
 * capabilities first and return empty results when a feature is unsupported. getMinMaxDateResults
 * reuses searchItems to fetch one item for the first date and one for the last date.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.sengine.FacetTermDefinition;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermCondition;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.facet.FacetResult;
import es.ralranor.dgpc.opac.sengine.orderby.RelevanceSortFieldResolver;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.SearchServiceCapabilities;
import es.ralranor.dgpc.opac.service.dto.FacetResultDTO;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.FacetResultDTOAssembler;
import es.ralranor.dgpc.opac.service.dto.assembler.FacetTermDefinitionDTOAssembler;
import es.ralranor.dgpc.opac.service.dto.assembler.SearchResultDTOAssembler;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method joins the caller's transaction or opens a new read-only one.
 */
@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
public class SearchServiceImpl implements SearchService {
	private static final Logger log = LoggerFactory.getLogger(SearchServiceImpl.class);

	@Autowired
	private FacetTermDefinitionDTOAssembler assemblerFacetTermDefinition;

	@Autowired
	private FacetResultDTOAssembler assemblerFacetResult;

	@Autowired
	private SearchResultDTOAssembler assemblerResult;

	@Autowired
	private SearchEngine searchEngine;

	@Autowired
	private MonographPortalService monographPortalService;

	@Autowired
	private RelevanceSortFieldResolver relevanceSortFieldResolver;

	/**
	 * Created on the first getCapabilities call and then reused; it stores no flags itself, so
	 * each answer comes from the engine at call time.
	 */
	private SearchServiceCapabilities searchServiceCapabilities;


	@Override
	public List<SearchResultDTO> searchItems(List<SearchTerm> terms,
			List<SearchTermOrderBy> orderBy, int first, int count) {
		log.info("searchItems(SearchTermsDTO, SearchTermOrderBy, int, int) - start");

		// Ordering is settled before the engine call, and expandTerms runs inside the call, so the
		// engine only ever sees expanded terms.
		List<SearchTermOrderBy> ensureStableOrderBy = ensureStableOrderBy(orderBy);
		List<SearchResult> resultsList = searchEngine.search(expandTerms(terms), ensureStableOrderBy, first, count);
		List<SearchResultDTO> returnList = assemblerResult.toDTOList(resultsList);

		log.info("searchItems(SearchTermsDTO, SearchTermOrderBy, int, int) - end");
		return returnList;
	}


	@Override
	public List<Integer> searchItemIds(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderBy, int first,
			int count) {
		List<SearchTermOrderBy> ensureStableOrderBy = ensureStableOrderBy(orderBy);
		return searchEngine.searchItemIds(expandTerms(searchTerms), ensureStableOrderBy, first, count);
	}


	/**
	 * When the resolver finds no relevance field, returns a new list with ID_ITEM appended as the
	 * last sort key, e.g. [TITLE] becomes [TITLE, ID_ITEM]; the caller's list is left unchanged.
	 * The copy constructor needs a non-null list.
	 */
	private List<SearchTermOrderBy> ensureStableOrderBy(List<SearchTermOrderBy> orderBy) {
		if (!relevanceSortFieldResolver.containsRelevanceSortField(orderBy)) {
			List<SearchTermOrderBy> orderByLocal = new ArrayList<>(orderBy);
			SearchTermOrderByField orderByItemField = SearchTermOrderByField.ID_ITEM;
			SearchTermOrderBy orderByItem = new SearchTermOrderBy(orderByItemField);
			orderByLocal.add(orderByItem);
			return orderByLocal;
		} else {
			// Relevance ordering is passed through as the same list instance, with no extra key.
			return orderBy;
		}
	}


	@Override
	public int countSearchItems(List<SearchTerm> terms) {
		log.info("countSearchItems(SearchTermsDTO) - start");

		// The count uses the same term expansion as searchItems, so totals match the pages
		// returned for the same terms.
		int returnint = searchEngine.countSearch(expandTerms(terms));

		log.info("countSearchItems(SearchTermsDTO) - end");
		return returnint;
	}

	@Override
	public List<FacetResultDTO> getFacetsList(List<SearchTerm> terms) {
		log.info("getFacetsList(SearchTermsDTO) - start");

		List<FacetResult> resultsList = searchEngine.facetSearch(expandTerms(terms));
		List<FacetResultDTO> returnList = assemblerFacetResult.toDTOList(resultsList);

		log.debug("getFacetsList(SearchTermsDTO) - returnList={}", returnList);
		log.info("getFacetsList(SearchTermsDTO) - end");
		return returnList;
	}

	public List<String> getTermAutoComplete(SearchTerm autoCompleteTerm, List<SearchTerm> terms) {
		log.info("getTermAutoComplete(String, String, List) - start");

		List<String> autoCompleteList;
		// The engine is asked only when it reports autocomplete support; otherwise the result is
		// an immutable empty list.
		if (searchEngine.getCapabilities().searching().canTermAutocomplete()) {
			autoCompleteList = searchEngine.termAutoComplete(autoCompleteTerm, expandTerms(terms));
		} else {
			autoCompleteList = Collections.emptyList();
		}

		log.info("getTermAutoComplete(String, String, List) - end");
		return autoCompleteList;
	}


	@Override
	public List<String> getAttributeValuesForBrowser(String key, String filter, int first, int count,
			List<SearchTerm> terms) {
		log.info("getAttributeValuesForBrowser(key, filter, first, count, terms) - start");
		log.debug("getAttributeValuesForBrowser() - key:'{}', filter:'{}', first:'{}', count:'{}', terms:'{}')",
				key, filter, first, count, terms);
		List<String> attributeValues;
		if (searchEngine.getCapabilities().searching().canGetValuesForBrowser()) {
			attributeValues = searchEngine.getValuesForBrowser(key, filter, first, count, expandTerms(terms));
		} else {
			attributeValues = Collections.emptyList();
		}
		log.debug("getAttributeValuesForBrowser(): {}", attributeValues);
		log.info("getAttributeValuesForBrowser(String, String, int, int, List) - end");
		return attributeValues;
	}


	@Override
	public int countAttributeValuesForBrowser(String key, String filter, List<SearchTerm> terms) {
		log.info("countAttributeValuesForBrowser(String, String, List) - start");

		// Stays 0 when browser values are unsupported, matching the empty list from
		// getAttributeValuesForBrowser.
		int count = 0;
		if (searchEngine.getCapabilities().searching().canGetValuesForBrowser()) {
			count = searchEngine.countValuesTermForBrowser(key, filter, expandTerms(terms));
		}

		log.info("countAttributeValuesForBrowser(String, String, List) - end");
		return count;
	}

	public FacetTermDefinitionDTO getFacetTermDefinition(SearchTerm term) {
		log.info("getFacetTermDefinition({}) - start", term);

		// The term goes to the engine as given, without expandTerms.
		FacetTermDefinition facetTermDefinition = searchEngine.getFacetTermDefinition(term);
		FacetTermDefinitionDTO facetTermDefinitionDTO = assemblerFacetTermDefinition.toDTO(facetTermDefinition);
		log.debug("getFacetTermDefinition(term) - {} => {}", term, facetTermDefinitionDTO);

		log.info("getFacetTermDefinition(term) - end");
		return facetTermDefinitionDTO;
	}

	public SearchTerm getFacetSearchTerm(SearchTerm term) {
		log.info("getFacetSearchTerm({}) - start", term);

		SearchTerm facetTerm = searchEngine.getFacetSearchTerm(term);

		log.debug("getFacetSearchTerm(term) - {} => {}", term, facetTerm);
		log.info("getFacetSearchTerm(term) - end");
		return facetTerm;
	}

	/**
	 * Builds a new list in input order. Each FIXED_TERMS term is replaced in place by its portal's
	 * fixed terms, and other terms are copied unchanged, e.g. [AUTHOR=x, FIXED_TERMS=p] becomes
	 * [AUTHOR=x, t1, t2] when portal p holds two valid fixed terms. The list must be non-null, and
	 * a term with a null key throws on getKey().equals.
	 */
	public List<SearchTerm> expandTerms(List<SearchTerm> terms) {
		log.debug("expandTerms() - start - terms: {} ", terms);
		List<SearchTerm> expandedTerms = new LinkedList<>();
		for (SearchTerm searchTerm : terms) {
			if (searchTerm.getKey().equals(SearchTermType.FIXED_TERMS)) {
				String monographPortalShortDesc = monographPortalShortDescOf(searchTerm);
				log.trace("expandTerms() - expanding FixedSearch: {} ", monographPortalShortDesc);
				applyFixedSearchFromMonographPortal(monographPortalShortDesc, expandedTerms);
			} else {
				expandedTerms.add(searchTerm);
			}
		}
		log.debug("expandTerms() - end - expandedTerms: {} ", expandedTerms);
		return expandedTerms;
	}

	/**
	 * An empty value becomes null before the portal lookup.
	 */
	private String monographPortalShortDescOf(SearchTerm searchTerm) {
		String shortDesc = searchTerm.getValue();
		return Strings.isEmpty(shortDesc) ? null : shortDesc;
	}

	/**
	 * A missing portal or a portal without a fixed search only logs a warning and adds nothing, so
	 * that FIXED_TERMS term drops out of the query.
	 */
	private void applyFixedSearchFromMonographPortal(String shortDesc, List<SearchTerm> expandedTerms) {
		MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(shortDesc);
		if (monographPortalDTO == null) {
			log.warn("expandTerms() - MonographPortal '{}' not found", shortDesc == null ? "null" : shortDesc);
		} else {
			FixedSearchDTO fixedSearch = monographPortalDTO.getFixedSearch();
			if (fixedSearch == null) {
				log.warn("expandTerms() - MonographPortal '{}' with no FixedSearch", shortDesc);
			} else {
				addFixedSearchTerm(expandedTerms, shortDesc, fixedSearch);
			}
		}
	}

	/**
	 * Each fixed term is converted on its own. Any exception, such as valueOf rejecting an unknown
	 * type or condition name, skips only that term, and the rest are still added.
	 */
	private void addFixedSearchTerm(List<SearchTerm> expandedTerms, String shortDesc, FixedSearchDTO fixedSearch) {
		for (FixedTermDTO fixedTerm : fixedSearch.getFixedTerms()) {
			try {
				SearchTermType stt = searchTermTypeOf(fixedTerm);
				SearchTermCondition condition = searchTermConditionOf(fixedTerm);
				SearchTerm expandedSt = SearchTermFactory.createSearchTerm(stt, fixedTerm.getValue(), condition);
				log.debug("expandTerms() - Adding fixed SearchTerm: {} from fixedTerm: {}", expandedSt, fixedTerm);
				expandedTerms.add(expandedSt);
			} catch (Exception e) {
				log.warn("expandTerms() - Invalid FixedTerm {} in FixedSearch '{}'", fixedTerm.getSearchTermType(), shortDesc);
			}
		}
	}

	/**
	 * Enum.valueOf needs the exact constant name; a null name throws NullPointerException, which
	 * the caller's catch absorbs.
	 */
	private SearchTermType searchTermTypeOf(FixedTermDTO fixedTerm) {
		return SearchTermType.valueOf(fixedTerm.getSearchTermType());
	}

	/**
	 * An empty condition yields null, and null is what SearchTermFactory receives as the
	 * condition.
	 */
	private SearchTermCondition searchTermConditionOf(FixedTermDTO fixedTerm) {
		String condition = fixedTerm.getCondition();
		if (!Strings.isEmpty(condition)) {
			return SearchTermCondition.valueOf(condition);
		}
		return null;
	}

	/**
	 * The anonymous instance delegates each check to the engine's current capabilities rather than
	 * copying them.
	 */
	public SearchServiceCapabilities getCapabilities() {
		if (null == searchServiceCapabilities) {
			searchServiceCapabilities = new SearchServiceCapabilities() {
				public boolean canTermAutocomplete() {
					return searchEngine.getCapabilities().searching().canTermAutocomplete();
				}

				public boolean canGetValuesForBrowser() {
					return searchEngine.getCapabilities().searching().canGetValuesForBrowser();
				}
			};
		}
		return searchServiceCapabilities;
	}


	/**
	 * Runs two one-row searches over copies of the caller's terms, each with one extra date term
	 * and a single date sort. It always returns a two-element list: index 0 is the first-date hit
	 * and index 1 the last-date hit, and either is null when its search matches nothing.
	 */
	public List<SearchResultDTO> getMinMaxDateResults(List<SearchTerm> searchTerms) {
		// Search first date
		SearchTermOrderBy searchTermOrderByFirst = new SearchTermOrderBy(SearchTermOrderByField.DATE_FROM, true);
		List<SearchTermOrderBy> listOrderByFirst = new ArrayList<>();
		listOrderByFirst.add(searchTermOrderByFirst);

		List<SearchTerm> searchTermsFirst = new ArrayList<>();
		// A copy is extended, so the caller's terms are never modified.
		searchTermsFirst.addAll(searchTerms);

		SearchTerm searchTermFirst = SearchTermFactory.createSearchTerm();
		searchTermFirst.setKey(SearchTermType.DATE_FROM);
		searchTermFirst.setValue("0");

		searchTermsFirst.add(searchTermFirst);

		// Goes through searchItems, so fixed terms are expanded, and ID_ITEM is appended after the
		// DATE_FROM sort unless the resolver reports it as a relevance field.
		List<SearchResultDTO> listFirst = this.searchItems(searchTermsFirst, listOrderByFirst, 0, 1);

		SearchResultDTO searchResultDTOFirst = null;
		if (!listFirst.isEmpty()) {
			searchResultDTOFirst = listFirst.iterator().next();
		}

		// Search last date
		SearchTermOrderBy searchTermOrderByLast = new SearchTermOrderBy(SearchTermOrderByField.DATE_TO, false);
		List<SearchTermOrderBy> listOrderByLast = new ArrayList<>();
		listOrderByLast.add(searchTermOrderByLast);

		List<SearchTerm> searchTermsLast = new ArrayList<>();
		searchTermsLast.addAll(searchTerms);

		SearchTerm searchTermLast = SearchTermFactory.createSearchTerm();
		searchTermLast.setKey(SearchTermType.DATE_TO);
		searchTermLast.setValue("9999");

		searchTermsLast.add(searchTermLast);

		// With first 0 and count 1, at most one result comes back.
		List<SearchResultDTO> listLast = this.searchItems(searchTermsLast, listOrderByLast, 0, 1);

		SearchResultDTO searchResultDTOLast = null;
		if (!listLast.isEmpty()) {
			searchResultDTOLast = listLast.iterator().next();
		}

		// Null entries are added on purpose so the positions stay fixed.
		List<SearchResultDTO> results = new ArrayList<>();
		results.add(searchResultDTOFirst);
		results.add(searchResultDTOLast);

		return results;
	}


}
