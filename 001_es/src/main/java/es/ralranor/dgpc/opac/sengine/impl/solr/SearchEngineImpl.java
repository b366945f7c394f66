/*
 * Runs catalogue searches against a Solr server and returns full results, item ids, counts,
 * facets, autocomplete suggestions and browse lists. Each public entry point builds a SolrQuery
 * through newQuery, which takes the query string and boost fields from searchTermConditions, the
 * sort from searchTermOrderByBuilder and optional paging, then executes it through query(), which
 * turns parser failures into SyntaxErrorException. Full searches are followed by a second query
 * that attaches each result's parent record. Facet, autocomplete and browse calls run zero-row
 * facet queries and filter the returned facet values in memory with an accent-insensitive,
 * case-insensitive regex.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import es.ralranor.dgpc.opac.sengine.FacetTermDefinition;
import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchEngineCapabilities;
import es.ralranor.dgpc.opac.sengine.SearchEngineProperty;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.SuperiorLevel;
import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.extractor.MarcIndexedField;
import es.ralranor.dgpc.opac.sengine.facet.FacetCategory;
import es.ralranor.dgpc.opac.sengine.facet.FacetResult;
import es.ralranor.dgpc.opac.sengine.facet.FacetTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.FacetTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.SearchTermConditions;
import es.ralranor.dgpc.opac.sengine.impl.solr.orderby.SearchTermOrderByBuilder;
import es.ralranor.utils.Lists;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.SolrDocumentList;
import org.marc4j.utils.MarcFieldRef;
import org.marc4j.utils.MarcFieldsRefsParser;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchEngineImpl implements SearchEngine {
	
	private static final Logger log = LoggerFactory.getLogger(SearchEngineImpl.class);

	/**
	 * Shortest fragment termAutoComplete will send to Solr; a fragment of exactly "*" bypasses
	 * this limit.
	 */
	private int autoCompleteMinLength = 3;
	/**
	 * The autocomplete chunk loop stops once the collected list holds at least this many matches.
	 */
	private int autoCompleteMaxResults = 10;
	
	/**
	 * Facet field used for autocomplete per term type, passed to Solr as written without
	 * solrFieldResolver; ANY_TERM facets on every value here at once, and types missing from the
	 * map only log a warning.
	 */
	private static final Map<SearchTermType, String> AUTOCOMPLETE_FIELDS = Collections.unmodifiableMap(new HashMap<SearchTermType, String>(){
		private static final long serialVersionUID = 1L;
		{
			put(SearchTermType.PERSON, "person_f");
			put(SearchTermType.INSTITUTION, "institution_f");
			put(SearchTermType.MEETING, "meeting_f");
			put(SearchTermType.PLACE, "place_f");
			put(SearchTermType.DESCRIPTOR, "descriptor_f");
			put(SearchTermType.SUPPORT, "support");
			put(SearchTermType.ARCHIVE_NUMBER, "archiveNumber");
			put(SearchTermType.BOX_NUMBER, "boxNumber");
			put(SearchTermType.FILE_NUMBER, "fileNumber");
			put(SearchTermType.DATE_FROM, "dateFrom");
			put(SearchTermType.DATE_TO, "dateTo");
			put(SearchTermType.TITLE_CONTENT, "title_s");
		}
	});
	
	/**
	 * Executes every query built in this class through query().
	 */
	private SolrServer solrServer;
	/**
	 * Turns Solr documents into SearchResult and SuperiorLevel objects.
	 */
	private SolrAssembler solrAssembler;
	/**
	 * Only stored and returned; nothing in this class reads it.
	 */
	private SearchEngineCapabilities capabilities;
	/**
	 * Maps logical names to Solr field names for the id field, the configured facet fields and
	 * MARC facet fields; it has no default, so it must be set before those paths run.
	 */
	private SolrFieldResolver solrFieldResolver;
	
	@Autowired
	private SearchTermOrderByBuilder searchTermOrderByBuilder;
	
	@Autowired
	private SearchTermConditions searchTermConditions;

	@Autowired
	private FacetTermCondition facetTermCondition;
	
	@Autowired
	private NubaSetting nubaSetting;

	/**
	 * Returns every SearchTermType constant as a fixed-size list.
	 */
	public Collection<SearchTermType> getSearchTermsType() {
		return Arrays.asList(SearchTermType.values());
	}

	/**
	 * Returns the values view of the order-by field map.
	 */
	public Collection<SearchTermOrderByField> getSearchTermsOrderByType() {
		return SearchTermOrderByField.getOrderyByFields().values();

	}
	
	/**
	 * Full results come back as SearchResult objects, then each one that has a parent id gets its
	 * SuperiorLevel attached by a second query.
	 */
	public List<SearchResult> search(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms,
			int first, int count) {
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<SearchResult> searchResults = (List) getSearchResults(searchTerms, orderTerms,
				first, count, false);
		joinWithSuperiorLevels(searchResults);

		return searchResults;
	}
	
	/**
	 * Elements are the raw values of the resolved id field; the cast is unchecked, so nothing
	 * converts them to Integer.
	 */
	public List<Integer> searchItemIds(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms,
			int first, int count) {
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<Integer> searchResults = (List) getSearchResults(searchTerms, orderTerms,
				first, count, true);

		return searchResults;
	}
	
	/**
	 * A count of -1 fetches every match in pages of 10; any other count is one request. For
	 * example, first=20 and count=10 asks Solr for start=20 and rows=10, while a count of 0 leaves
	 * rows unset so Solr's default applies.
	 */
	public List<Object> getSearchResults(List<SearchTerm> searchTerms,
			List<SearchTermOrderBy> orderTerms, int first, int count, boolean onlyId) {
		
		List<Object> searchResults;
		
		if (count == -1) {
			searchResults = searchAll(searchTerms, orderTerms, onlyId);
		} else {			
			searchResults = searchCount(searchTerms, orderTerms, first, count, onlyId);			
		}
		
		return searchResults;
	}

	private SolrDocumentList getSolrDocuments(
			List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms,
			int first, int count, boolean onlyIds) {
		SolrQuery query;
		
		// Restricts the returned fields to "id" so that id-only searches do not transfer whole
		// documents.
		if (onlyIds) {
			query = newQuery(searchTerms, orderTerms, first, count, "id");
		} else {
			query = newQuery(searchTerms, orderTerms, first, count);
		}
		
		return query(query).getResults();
	}

	private List<Object> searchCount(List<SearchTerm> searchTerms,
			List<SearchTermOrderBy> orderTerms, int first, int count, boolean onlyIds) {

		// A negative count other than -1 reaches this constructor and makes it throw
		// IllegalArgumentException.
		List<Object> searchResults = new ArrayList<Object>(count);
		SolrDocumentList results = getSolrDocuments(searchTerms, orderTerms, first, count, onlyIds);
		appendSearchResults(results, searchResults, onlyIds);
		
		return searchResults;
	}

	/**
	 * Repeats the same query with start advanced by 10 until the collected list is as large as
	 * numFound. For example, numFound=25 gives requests at start 0, 10 and 20, collected sizes 10,
	 * 20 and 25, then a stop; numFound=0 stops after the first empty page.
	 */
	private List<Object> searchAll(List<SearchTerm> searchTerms,
			List<SearchTermOrderBy> orderTerms, boolean onlyIds) {
		
		// must return the whole results, fetched in chunks of n results
		int first = 0;
		int count = 10;
		List<Object> searchResults = new LinkedList<Object>();
		
		while (true) {
			SolrDocumentList results = getSolrDocuments(searchTerms, orderTerms, first, count, onlyIds);
			appendSearchResults(results, searchResults, onlyIds);
			
			// numFound is re-read from every page's response rather than kept from the first one.
			long totalDocuments = results.getNumFound();
			int retrievedDocuments = searchResults.size();
			
			if (retrievedDocuments < totalDocuments) {
				first += count;
			} else {
				break;
			}
		}
		
		return searchResults;
	}

	/**
	 * Appends in the order Solr returned, so paging in searchAll keeps the overall sort.
	 */
	private void appendSearchResults(SolrDocumentList solrResults,
			List<Object> searchResults, boolean onlyIds) {
		
		for (SolrDocument doc : solrResults) {
			if (onlyIds) {
				searchResults.add(doc.get(this.solrFieldResolver.field("id")));				
			} else {
				searchResults.add(solrAssembler.toSearchResult(doc));				
			}
		}
	}
	
	/**
	 * Runs in two steps: one query for all distinct parents, then a pass that assigns them, so the
	 * number of queries does not grow with the number of results.
	 */
	private void joinWithSuperiorLevels(List<SearchResult> searchResults) {
		Map<Integer, SuperiorLevel> superiorLevels = getSuperiorLevels(searchResults);
		assignSuperiorLevel(searchResults, superiorLevels);
	}

	private Map<Integer, SuperiorLevel> getSuperiorLevels(List<SearchResult> searchResults) {
		Map<Integer, SuperiorLevel> superiorLevels = new HashMap<>();
		
		List<Integer> superiorLevelsIds = getSuperiorLevelIds(searchResults);
		
		// No query is sent when no result has a parent.
		if (!superiorLevelsIds.isEmpty()) {
			SolrQuery query = getSuperiorLevelsSolrQuery(searchResults,
					superiorLevelsIds);			
			
			for (SolrDocument doc : query(query).getResults()) {
				// toSuperiorLevel is called twice per document: once for the key and once for the
				// stored value.
				superiorLevels.put(solrAssembler.toSuperiorLevel(doc).getIdItem(), solrAssembler.toSuperiorLevel(doc));
			}
		}
		
		return superiorLevels;
	}

	/**
	 * Builds a single ITEM term from the comma-joined parent ids. Rows are set to the result
	 * count, which is never smaller than the number of distinct parents because each result adds
	 * at most one. For example, parents 7, 7 and 9 give ids "7,9" in set order with rows=3.
	 */
	private SolrQuery getSuperiorLevelsSolrQuery(
			List<SearchResult> searchResults, List<Integer> superiorLevelsIds) {
		
		List<SearchTerm> searchTerms = new LinkedList<SearchTerm>();
		searchTerms.add(SearchTermFactory.createSearchTerm(SearchTermType.ITEM,
				Lists.concatenateList(superiorLevelsIds, ",")));
		List<SearchTermOrderBy> orderTerms = Collections.emptyList();
		
		SolrQuery query = newQuery(searchTerms, orderTerms, 0, searchResults.size());
		return query;
	}

	/**
	 * Deduplicates through a HashSet, so the id order is not the result order.
	 */
	private List<Integer> getSuperiorLevelIds(List<SearchResult> searchResults) {
		Set<Integer> superiorLevelsIds = new HashSet<Integer>();
		
		for (SearchResult searchResult : searchResults) {
			Integer idParent = searchResult.getIdParent();
			
			if (idParent != null) {
				superiorLevelsIds.add(idParent);
			}
		}
		
		return new LinkedList<Integer>(superiorLevelsIds);
	}

	/**
	 * A result whose parent was not returned gets null from the map; results without a parent keep
	 * whatever superior level they already had.
	 */
	private void assignSuperiorLevel(List<SearchResult> searchResults,
			Map<Integer, SuperiorLevel> superiorLevels) {
		
		for (SearchResult searchResult : searchResults) {
			Integer idParent = searchResult.getIdParent();
			
			if (idParent != null) {
				SuperiorLevel superiorLevel = superiorLevels.get(idParent);
				searchResult.setSuperiorLevel(superiorLevel);
			}
		}
	}

	/**
	 * Sends no sort and no start or rows values; only numFound from the response is used.
	 */
	public int countSearch(List<SearchTerm> searchTerms) {
		ArrayList<SearchTermOrderBy> orderTerms = new ArrayList<SearchTermOrderBy>();
		SolrQuery query = newQuery(searchTerms, orderTerms);
		return countResults(query);
	}

	private int countResults(SolrQuery query) {
		SolrDocumentList results = query(query).getResults();
		// numFound is a long and is narrowed to int here.
		return (int) results.getNumFound();
	}

	/**
	 * A response without facet fields yields an empty list rather than null.
	 */
	public List<FacetResult> facetSearch(List<SearchTerm> searchTerms) {

		List<FacetField> facetResponses = execFacetQuery(searchTerms);

		List<FacetResult> facetResults = new ArrayList<FacetResult>();
		if (facetResponses != null) {
			addFacetResults(facetResults, facetResponses);
		}

		return facetResults;
	}

	private List<FacetField> execFacetQuery(List<SearchTerm> searchTerms) {
		SolrQuery query = buildFacetSolrQuery(searchTerms);
		return query(query).getFacetFields();
	}

	/**
	 * rows=0 returns only facet counts, and mincount 1 drops values with no hits in the current
	 * result set; each configured facet field is resolved to its Solr name.
	 */
	private SolrQuery buildFacetSolrQuery(List<SearchTerm> searchTerms) {
		SolrQuery query = newQuery(searchTerms);
		query.setFacet(true);
		query.setRows(0);
		query.setFacetMinCount(1);

		for (String field : facetTermCondition.getFacetSolrFields()) {
			query.addFacetField(solrFieldResolver.field(field));
		}
		return query;
	}

	private void addFacetResults(List<FacetResult> facetResults,
			List<FacetField> facetRespones) {
		for (FacetField facetResponse : facetRespones) {
			addFacetResult(facetResults, facetResponse);
		}
	}

	/**
	 * Facets with no values are left out of the returned list.
	 */
	private void addFacetResult(List<FacetResult> facetResults,
			FacetField facetResponse) {
		FacetResult facetResult = buildFacetResult(facetResponse);
		if (!facetResult.getTerms().isEmpty()) {
			facetResults.add(facetResult);
		}
	}

	private FacetResult buildFacetResult(FacetField facetResponse) {
		FacetResult facetResult = newFacetResult(facetResponse);
		addFacetTerms(facetResponse, facetResult);
		return facetResult;
	}

	/**
	 * The category's term type is derived from the Solr facet field name through
	 * facetTermCondition.
	 */
	private FacetResult newFacetResult(FacetField facetResponse) {
		FacetResult facetResult = new FacetResult();
		String facetFieldName = facetResponse.getName();
		FacetCategory facetCategory = new FacetCategory();
		facetCategory.setSearchTermType(facetTermCondition
				.facetField2SearchTermType(facetFieldName));
		facetResult.setCategory(facetCategory);
		return facetResult;
	}

	private void addFacetTerms(FacetField facetResponse, FacetResult facetResult) {

		List<FacetField.Count> values = facetResponse.getValues();
		if (values != null) {
			for (FacetField.Count count : values) {
				addFacetTerm(facetResult, count);
			}
		}
	}

	/**
	 * Each facet value becomes a term with its hit count, its text and a FACET search term that
	 * reselects it; the encoding uses the category's term type in string form.
	 */
	private void addFacetTerm(FacetResult facetResult, FacetField.Count count) {
		FacetTerm facetTerm = new FacetTerm();
		facetTerm.setHits((int) count.getCount());
		facetTerm.setDescription(count.getName());
		SearchTermType facetSearchTermType = facetResult.getCategory()
				.getSearchTermType();
		facetTerm.setSearchTerm(buildFacetSearchTerm(
				facetSearchTermType.toString(), count));
		facetResult.getTerms().add(facetTerm);
	}

	private SearchTerm buildFacetSearchTerm(String solrFacetField,
			FacetField.Count count) {
		// The stored FACET value is built by facetTermCondition from the type string and the raw
		// facet value.
		String value = buildFacetSearchTermValue(count, solrFacetField);
		return SearchTermFactory.createSearchTerm(SearchTermType.FACET, value);
	}

	private String buildFacetSearchTermValue(FacetField.Count count, String solrFacetField) {
		String value = count.getName();
		return facetTermCondition.buildFacetSearchTermValue(solrFacetField,
				value);
	}

	/**
	 * Pages through facet values in growing windows: limit 100 at offset 0, then 400 at offset
	 * 100, then 1600 at offset 500, and so on, so the windows are contiguous. The loop ends when
	 * Solr returns no values for any field or enough matches are collected. The same query object
	 * is reused, so only the limit and offset change between rounds.
	 */
	public List<String> termAutoComplete(SearchTerm autocompleteTerm, List<SearchTerm> searchTerms) {
		log.debug("termAutoComplete(autocompleteTerm={}, searchTerms={})",
				autocompleteTerm, searchTerms);
		String termPart = autocompleteTerm.getValue();
		if (termPart != null //
				&& (termPart.length() >= autoCompleteMinLength || "*".equals(termPart))) {

			SolrQuery query = newQuery(searchTerms);
			query.setFacet(true);
			query.setRows(0);
			query.setFacetMinCount(1);

			addAutoCompleteFieldsToQuery(query, autocompleteTerm);

			int facetChunkRead = 100;
			int facetOffset = 0;
			List<String> facetResults = new ArrayList<String>();
			int extractFacetResults;
			do {
				query.setFacetLimit(facetChunkRead);
				query.set("facet.offset", facetOffset);
				// The return value counts the values Solr returned, not the matches, so a round
				// with no matches still continues while values remain.
				extractFacetResults = extractFacetResults(query, termPart,
						this.autoCompleteMaxResults, facetResults);
				facetOffset += facetChunkRead;
				facetChunkRead *= 4;
			} while (extractFacetResults > 0
					&& facetResults.size() < this.autoCompleteMaxResults);

			return pruneFacetResults(facetResults, termPart);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Sets the fields to facet on: ANY_TERM adds every mapped autocomplete field, MARC_SUBFIELD
	 * adds one resolved facet field per reference parsed from the term's tag, RAW_SEARCH adds
	 * none, and any other type uses its single mapped field.
	 */
	private void addAutoCompleteFieldsToQuery(SolrQuery query,
			SearchTerm autocompleteTerm) {
		
		SearchTermType key = autocompleteTerm.getKey();
		if (key.equals(SearchTermType.ANY_TERM)) {
			for (String facetField : AUTOCOMPLETE_FIELDS.values()) {
				query.addFacetField(facetField);				
			}
		} else if (key.equals(SearchTermType.MARC_SUBFIELD)) {
			// The MARC_SUBFIELD key is taken to mean the term is a MarcSearchTerm; any other class
			// fails here with ClassCastException.
			MarcSearchTerm marcSearchTerm = (MarcSearchTerm) autocompleteTerm;
			List<MarcFieldRef> marcFieldRefs = MarcFieldsRefsParser.parseMarcFieldsRefs(marcSearchTerm.getTag());
			for (MarcFieldRef marcFieldRef : marcFieldRefs) {
				MarcIndexedField marcIndexedField = new MarcIndexedField(marcFieldRef);
				query.addFacetField(solrFieldResolver.field(marcIndexedField.getSolrFacetField()));
			}
		} else if (key.equals(SearchTermType.RAW_SEARCH)) {
			// do nothing
		} else {
			String field = AUTOCOMPLETE_FIELDS.get(key);
			if (field != null) {
				query.addFacetField(field);
			} else {
				log.warn("Unknown autocomplete field for key {}, {}, {}", key, autocompleteTerm, query); 
			}
		}		
	}
	
	/**
	 * Shortens each suggestion to the configured maximum length and then keeps only the first of
	 * any values that are equal ignoring case. For example, "Madrid" followed by "MADRID" keeps
	 * "Madrid" only. The setting is read again for every value.
	 */
	private List<String> pruneFacetResults(List<String> facetResults, String termPart) {
		List<String> prunedResults = new ArrayList<String>();
		for (String facetResult : facetResults) {
			
			Integer autocompleteMaxLength = nubaSetting.getValueAsInteger(SearchEngineProperty.OPAC_SENGINE_AUTOCOMPLETE_MAX_LENGTH);
			String pruneValue = pruneValue(facetResult, autocompleteMaxLength, termPart);
			
			// skip strings which only differ in case
			List<String> comparePruneResults = new ArrayList<>(prunedResults);
			// Used only as a found flag: the inner loop breaks at the first match, so it is never
			// more than 1.
			int count = 0;
			for (String pruneResult : comparePruneResults) {
			    if ( pruneResult.compareToIgnoreCase( pruneValue ) == 0 ) {
			    	count++;
			    	break;
			    }
			}
			if (count == 0) {
				prunedResults.add(pruneValue);
			}
		}
		
		return prunedResults;
	}
	
	private String pruneValue(String name, int maxLength, String facetFilter) {

		// Values at or under maxLength are returned unchanged; only longer ones go through
		// Strings.prune with the typed fragment.
		if (name.length() <= maxLength) {
			return name;
		}
		
		String prunedValue = Strings.prune(name, facetFilter, maxLength);
		log.debug("pruned value \"{}\" pasa a \"{}\"", name, prunedValue);
		
		return prunedValue;
	}

	/**
	 * Without a filter, Solr pages the values itself through facet.offset and facet.limit,
	 * index-sorted. With a filter, every value is fetched, the matches are collected until there
	 * are more than first+count, the first ones are skipped, and count are kept. For example,
	 * first=20, count=10 and filter "mad" collect up to 31 matches, skip 20 and return the next
	 * 10. A count of -1 removes the cap in both branches.
	 */
	public List<String> getValuesForBrowser(String idTerm, String filter, int first, int count, List<SearchTerm> searchTerms) {
		log.info("getValuesForBrowser(idTerm:{}, filter:{}, first:{}, count:{}) - start", idTerm, filter, first, count);
		
		List<String> facetResults = new LinkedList<String>();
		
		if (null == filter) {
			
			SolrQuery query = buildQueryValuesForBrowser(idTerm, first, count, searchTerms);
			extractFacetResults(query, filter, count, facetResults);
			
		} else {
			
			SolrQuery query = buildQueryValuesForBrowser(idTerm, 0, -1, searchTerms);
			List<String> allFacetResults = new LinkedList<String>();
			extractFacetResults(query, filter, (count>=0) ? (first+count) : -1, allFacetResults);
			
			Iterator<String> allFacetResultsIterator = allFacetResults.iterator();
			for (int i = 0; allFacetResultsIterator.hasNext() && (i<first); i++) {
				allFacetResultsIterator.next();
			}
			
		    facetResults = new LinkedList<>();
			for(int i =0; allFacetResultsIterator.hasNext() && ((count==-1) || (i<count)); i++){
			    facetResults.add(allFacetResultsIterator.next());
			}
	
		}
		
		log.debug("getValuesForBrowser(): {} ", facetResults);
		log.info("getValuesForBrowser() - end");
		return facetResults;
	}

	/**
	 * Index sort gives lexical order, so offset and limit page stably. A count of -1 is sent as
	 * facet.limit, which Solr reads as no limit. The field comes from facetTermCondition and is
	 * used without solrFieldResolver.
	 */
	private SolrQuery buildQueryValuesForBrowser(String facetTerm, int first, int count, List<SearchTerm> searchTerms) {
		String facetField = searchTermType2SolrField(facetTerm);
		SolrQuery query = newQuery(searchTerms);
		query.setRows(0);
		query.setFacet(true);
		query.addFacetField(facetField);
		query.setFacetMinCount(1);
		query.setFacetLimit(count);
		query.set("facet.offset", first);
		query.setFacetSort("index");
		return query;
	}

	/**
	 * idTerm must be the name of a SearchTermType constant, or valueOf throws
	 * IllegalArgumentException; a type with no browse field raises RuntimeException.
	 */
	private String searchTermType2SolrField(String facetTerm) {
		String facetField = facetTermCondition.searchTermType2SolrField(SearchTermType.valueOf(facetTerm));
		if (facetField == null) {
			throw new RuntimeException(String.format(
					"Unknown browse term. key='%s'", facetTerm));
		}
		return facetField;
	}

	/**
	 * Sums the number of values Solr returned across all facet fields, whether they matched or
	 * not; termAutoComplete relies on a zero sum to detect that no values remain.
	 */
	private int extractFacetResults(SolrQuery query, String facetFilter,
			int facetMaxResults, List<String> results) {

		List<FacetField> facetFields = query(query).getFacetFields();

		int extractFacetFieldValues = 0;
		for (FacetField facetField : facetFields) {
			extractFacetFieldValues += extractFacetFieldValues(facetField,
					facetFilter, facetMaxResults, results);
		}

		return extractFacetFieldValues;
	}

	private int extractFacetFieldValues(FacetField facetField,
			String facetFilter, int facetMaxResults, List<String> results) {
		// Accents are stripped from both the filter and each value before matching, but the
		// original value is what gets added.
		Pattern pattern = buildFacetFilterPattern(Strings.removeAccents(facetFilter));
		int facetValuesCount = 0;
		List<FacetField.Count> facetFieldValues = facetField.getValues();
		if (null != facetFieldValues) {
			
			facetValuesCount += facetFieldValues.size();
			
			for (FacetField.Count count : facetFieldValues) {
				String name = count.getName();
				
				if (pattern.matcher(Strings.removeAccents(name)).matches()) {
					results.add(name);
					
					// The cap applies only when it is positive; once the list exceeds it, this
					// field stops and the count of returned values is still reported.
					if (facetMaxResults > 0) {
						if (results.size() > facetMaxResults) {
							return facetValuesCount;
						}
					}
					
					
				}
			}
		}
		return facetValuesCount;
	}

	/**
	 * Turns the user filter into a whole-string, case-insensitive pattern. A null filter matches
	 * everything. Each "%" or "*" becomes ".*", and any end not already open gets a word boundary,
	 * so "mad*" becomes ".*\bmad.*" and "*rid" becomes ".*rid\b.*". A plain filter is quoted and
	 * must start a word, so "mad" matches "Gran Madrid" but not "Amada".
	 */
	private Pattern buildFacetFilterPattern(String facetFilter) {

		String regex = null;

		if (facetFilter == null) {
			regex = ".*";
		} else if (facetFilter.contains("%") || facetFilter.contains("*")) {
			// The wildcard branch is not quoted, so other regex characters in the filter keep
			// their regex meaning, and a syntax error there falls into the catch below.
			regex = facetFilter.replaceAll("%|\\*", ".*");
			if (!regex.startsWith(".*")) {
				regex = ".*\\b" + regex;
			}
			if (!regex.endsWith(".*")) {
				regex += "\\b.*";
			}
		} else {
			regex = ".*\\b" + Pattern.quote(facetFilter) + ".*";
		}

		log.debug("buildFacetFilterPattern(): facetFilter: {} -> {}",
				facetFilter, regex);

		try {
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			log.info(
					"buildFacetFilterPattern() - facetFilter: {}, invalid regex {}", facetFilter, regex);
			// The fallback matches only that exact literal text, so an unparsable filter makes
			// almost every value fail to match rather than raising an error.
			return Pattern.compile("^InvalidFacetFilter$");
		}
	}

	/**
	 * Counts by fetching every matching value from offset 0 with no limit and taking the list
	 * size.
	 */
	public int countValuesTermForBrowser(String idTerm, String filter, List<SearchTerm> searchTerms) {
		List<String> valuesForBrowser = getValuesForBrowser(idTerm, filter, 0, -1, searchTerms);
		int countValuesTermForBrowser = valuesForBrowser.size();
		log.debug("countValuesTermForBrowser(): {}", countValuesTermForBrowser);
		return countValuesTermForBrowser;
	}

	/**
	 * Every Solr call goes through here. Failures whose root cause is a Lucene query parser class
	 * or a SolrException, or whose root message names the parser package, become
	 * SyntaxErrorException; any other SolrServerException is wrapped in RuntimeException.
	 */
	private QueryResponse query(SolrQuery query) {
		try {
			log.debug("solr query: {}", query.getQuery());
			log.trace("solr query: {}", query);
			QueryResponse queryResponse = getSolrServer().query(query);
			log.trace("solr queryResponse: {}", queryResponse);
			return queryResponse;
		} catch (SolrServerException e) {
			Throwable rootCause = e.getRootCause();
			String canonicalName = rootCause.getClass().getCanonicalName();
			String rootMessage = rootCause.getMessage();
			if (canonicalName.startsWith("org.apache.lucene.queryParser.")
					|| canonicalName.startsWith("org.apache.solr.common.SolrException")
					|| rootMessage.startsWith("org.apache.lucene.queryParser.")) {
				
				// queryParser exceptions are translated to SyntaxErrorException
				throw new SyntaxErrorException(e);
			}
			throw new RuntimeException(e);
		} catch (SolrException e) {
			// An error answered by Solr (a query it cannot parse) comes as SolrJ's RemoteSolrException.
			throw new SyntaxErrorException(e);
		}
	}
	
	private SolrQuery newQuery(
			List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms, int first, int count) {
		
		// An empty field list leaves fl unset, so Solr returns its default fields.
		return newQuery(searchTerms, orderTerms, first, count, new String[] {});
	}

	/**
	 * A negative first leaves start unset and a count of zero or less leaves rows unset, so -1 in
	 * the overloads below means "Solr default". qf is added only when boost fields exist, and the
	 * sort builder is called even for an empty order list.
	 */
	private SolrQuery newQuery(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms, int first, int count, String... solrFields) {
		SolrQuery query = new SolrQuery();
		query.setQuery(searchTermConditions.getQuery(searchTerms));
		
		if (solrFields != null && solrFields.length > 0) {
			query.setFields(solrFields);
		}
		
		String boostFields = searchTermConditions.getBoostFields(searchTerms);
		if (!Strings.isEmpty(boostFields)) {			
			query.setParam("qf", boostFields);
		}
		
		searchTermOrderByBuilder.addSortFields(query, orderTerms);
		
		if (first >= 0) {
			query.setStart(first);
		}
		if (count > 0) {
			query.setRows(count);
		}
		return query;
	}
	
	/**
	 * Same query with no sort.
	 */
	private SolrQuery newQuery(List<SearchTerm> searchTerms, int first, int count) {
		List<SearchTermOrderBy> orderTerms = Collections.emptyList();
		return newQuery(searchTerms, orderTerms, first, count);
	}
	
	/**
	 * Same query with start and rows left at Solr's defaults.
	 */
	private SolrQuery newQuery(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderTerms) {
		return newQuery(searchTerms, orderTerms, -1, -1);
	}
	
	/**
	 * Same query with no sort and no paging; used by the count-free facet, autocomplete and browse
	 * paths.
	 */
	private SolrQuery newQuery(List<SearchTerm> searchTerms) {
		return newQuery(searchTerms, -1, -1);
	}

	public SolrServer getSolrServer() {
		return solrServer;
	}

	public void setSolrServer(SolrServer solrServer) {
		this.solrServer = solrServer;
	}

	public SolrAssembler getSolrAssembler() {
		return solrAssembler;
	}

	public void setSolrAssembler(SolrAssembler solrAssembler) {
		this.solrAssembler = solrAssembler;
	}

	/**
	 * Splits an encoded FACET term value into its term type, used as the category name, and the
	 * facet value, used as the description.
	 */
	public FacetTermDefinition getFacetTermDefinition(SearchTerm term) {
		FacetTermDefinition facetTermDefinition = new FacetTermDefinition();
		SearchTermType key = facetTermCondition.extractSearchTermType(term.getValue());
		String value = facetTermCondition.extractFacetValue(term.getValue());
		facetTermDefinition.setCategory(key.toString());
		facetTermDefinition.setDescription(value);
		return facetTermDefinition;
	}

	/**
	 * Re-encodes an ordinary term as a FACET term using the type's key, while addFacetTerm encodes
	 * with the type's string form.
	 */
	public SearchTerm getFacetSearchTerm(SearchTerm term) {
		SearchTermType searchTermType = term.getKey();
		String value = facetTermCondition.buildFacetSearchTermValue(
				searchTermType.getKey(), term.getValue());
		return SearchTermFactory.createSearchTerm(SearchTermType.FACET, value);
	}

	/**
	 * Read by termAutoComplete on every call.
	 */
	public int getAutoCompleteMinLength() {
		return autoCompleteMinLength;
	}

	/**
	 * Changing this affects later autocomplete calls only; nothing validates the value.
	 */
	public void setAutoCompleteMinLength(int autoCompleteMinLength) {
		this.autoCompleteMinLength = autoCompleteMinLength;
	}

	public int getAutoCompleteMaxResults() {
		return autoCompleteMaxResults;
	}

	/**
	 * Changing this alters when the autocomplete chunk loop stops.
	 */
	public void setAutoCompleteMaxResults(int autoCompleteMaxResults) {
		this.autoCompleteMaxResults = autoCompleteMaxResults;
	}

	public SearchEngineCapabilities getCapabilities() {
		return this.capabilities;
	}
	
	/**
	 * Stored only; no other method here uses it.
	 */
	public void setCapabilities(SearchEngineCapabilities capabilities) {
		this.capabilities = capabilities;
	}
	
	/**
	 * The resolver has no getter and must be set before id-only searches, facet searches or MARC
	 * autocomplete run.
	 */
	public void setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
		this.solrFieldResolver = solrFieldResolver;
	}

}
