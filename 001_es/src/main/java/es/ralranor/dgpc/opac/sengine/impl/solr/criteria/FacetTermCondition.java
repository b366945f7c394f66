/*
 * Translates facet selections between Solr field names, SearchTermType values and a "type:value"
 * string, and appends the matching Solr condition. FACET_FIELDS pairs each logical field key with
 * one type, and SolrFieldResolver turns the key into the name Solr sees. A term value is split at
 * its first colon. The prefix is upper-cased into a SearchTermType and mapped back to its logical
 * key, which is then resolved. The key is combined with the quoted, escaped remainder of the
 * value.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class FacetTermCondition implements ISearchTermCondition {

    private static final Logger log = LoggerFactory.getLogger(FacetTermCondition.class);

    private static final String SPLITTER = ":";

    @Autowired
    private SolrFieldResolver solrFieldResolver;

    /**
     * Seven keys map to seven distinct types, so a reverse lookup by type finds at most one key.
     */
    private static final Map<String, SearchTermType> FACET_FIELDS = Collections.unmodifiableMap(new HashMap<String, SearchTermType>() {
        private static final long serialVersionUID = 1L;

        {
            put("person_f", SearchTermType.PERSON);
            put("descriptionLevelId", SearchTermType.DESCRIPTION_LEVEL);
            put("archiveId", SearchTermType.ARCHIVE);
            put("institution_f", SearchTermType.INSTITUTION);
            put("meeting_f", SearchTermType.MEETING);
            put("descriptor_f", SearchTermType.DESCRIPTOR);
            put("place_f", SearchTermType.PLACE);
        }
    });

    public Collection<String> getFacetSolrFields() {
        return solrFieldResolver.fields(FACET_FIELDS.keySet());
    }

    /**
     * Rebuilds a map from resolved names to types on every call, and returns null for a field that
     * is not among the resolved facet fields.
     */
    public SearchTermType facetField2SearchTermType(String solrFacetField) {
        Map<String, SearchTermType> resolvedMap = new HashMap<>();

        for (Map.Entry<String, SearchTermType> entry : FACET_FIELDS.entrySet()) {
            resolvedMap.put(solrFieldResolver.field(entry.getKey()), entry.getValue());
        }
        return resolvedMap.get(solrFacetField);
    }

    /**
     * Returns the unresolved logical key, or null when the type has no facet field; callers
     * resolve the key themselves, as append does.
     */
    public String searchTermType2SolrField(SearchTermType key) {

        String facetField = null;

        for (Map.Entry<String, SearchTermType> facetMapEntry : FACET_FIELDS.entrySet()) {
            if (facetMapEntry.getValue().equals(key)) {
                facetField = facetMapEntry.getKey();
                break;
            }
        }
        return facetField;
    }

    /**
     *
     * @param facetSearchTermValue
     *            valor de minúsculas
     */
    public SearchTermType extractSearchTermType(String facetSearchTermValue) {
        Assert.argumentNotNull(facetSearchTermValue, "facetSearchTermValue");
        int splitter = getSplitterPosition(facetSearchTermValue);

        // Only the text before the first colon is the type, so "place:Madrid" gives PLACE; valueOf
        // throws for a prefix that names no SearchTermType.
        return SearchTermType.valueOf(facetSearchTermValue.substring(0, splitter).toUpperCase());
    }

    public String extractFacetValue(String facetSearchTermValue) {
        int splitter = getSplitterPosition(facetSearchTermValue);

        // Everything after the first colon is kept, so "place:a:b" yields "a:b".
        return facetSearchTermValue.substring(splitter + 1);
    }

    private int getSplitterPosition(String facetSearchTermValue) {
        int splitter = facetSearchTermValue.indexOf(SPLITTER);

        // A value without a colon is rejected rather than read as a type with no value.
        if (splitter == -1) {
            throw new RuntimeException("Invalid facet value: " + facetSearchTermValue);
        }
        return splitter;
    }

    public String buildFacetSearchTermValue(String searchTermType, String value) {
        // Inverse of the two extract methods: ("PLACE", "Madrid") gives "place:Madrid".
        return searchTermType.toLowerCase() + SPLITTER + value;
    }

    /*
     * (non-Javadoc)
     * @see
     * es.ralranor.dgpc.opac.sengine.impl.solr.criteria.ISearchTermCondition#append(
     * java.lang.StringBuilder, es.ralranor.dgpc.opac.sengine.SearchTerm)
     */
    @Override
    public void append(StringBuilder qb, SearchTerm searchTerm) {
        Assert.argumentNotNull(searchTerm, "searchTerm");
        String field = searchTermType2SolrField(extractSearchTermType(searchTerm.getValue()));
        // Quotes in the value are escaped before the value is wrapped in quotes.
        String value = Strings.addQuotes(escapeQuotes(extractFacetValue(searchTerm.getValue())));
        if (log.isDebugEnabled()) {
            log.debug("append() - searchTerm: {}", searchTerm);
            log.debug("append() - field={}, value={}", field, value);
        }
        // field holds the logical key, so it is resolved here before the condition is built.
        qb.append(SolrConditionBuilder.solrCondition(solrFieldResolver.field(field), value));
    }

    private String escapeQuotes(String extractFacetValue) {
        return SolrConditionBuilder.escapeQuote(extractFacetValue);
    }

    public void setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
        this.solrFieldResolver = solrFieldResolver;
    }

}
