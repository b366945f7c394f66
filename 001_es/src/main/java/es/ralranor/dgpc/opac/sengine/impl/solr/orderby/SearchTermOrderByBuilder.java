/*
 * Translates a search's sort terms into Solr sort clauses. initSearchTermOrderByBuilder must run
 * before addSortFields, because it builds the map that links each sortable field to a strategy
 * holding its Solr field names. On each call, addSortFields first refreshes the title entry from a
 * setting. Then, unless relevance was requested, it looks up each term's strategy and lets that
 * strategy append its clause to the query.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.orderby.RelevanceSortFieldResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchTermOrderByBuilder {

    @Autowired
    private NubaSetting nubaSetting;

    @Autowired
    private RelevanceSortFieldResolver relevanceSortFieldResolver;

    /**
     * Shared by every call: filled at init, and its TITLE_CONTENT entry is rewritten by each
     * addSortFields call.
     */
    private Map<SearchTermOrderByField, ISearchTermOrderBy> ORDER_BY;

    /**
     * 
     * Se inicializa un mapa de elementos que contemplan la ordenación. A cada clave se le asigna su correspondiente
     * orden.
     * 
     * @see ISearchTermOrderBy
     */
    public void initSearchTermOrderByBuilder() {

        ORDER_BY = new HashMap<SearchTermOrderByField, ISearchTermOrderBy>() {

            private static final long serialVersionUID = 1L;

            {
                put(SearchTermOrderByField.ARCHIVE, new GeneralSearchTermOrderBy(
                        "archiveName"));
                put(SearchTermOrderByField.SCHEMA_TABLE, new GeneralSearchTermOrderBy("path"));
                put(SearchTermOrderByField.DATE_FROM, new MultiValuedSearchTermOrderBy("dateFrom_first", "dateFrom_last"));
                put(SearchTermOrderByField.DATE_TO, new MultiValuedSearchTermOrderBy("dateTo_first", "dateTo_last"));
                put(SearchTermOrderByField.DESCRIPTION_LEVEL, new GeneralSearchTermOrderBy("descriptionLevelHierarchy"));
                put(SearchTermOrderByField.PLACE, new MultiValuedSearchTermOrderBy("place_first", "place_last"));
                put(SearchTermOrderByField.SIGNATURE, new GeneralSearchTermOrderBy("referenceCode_s"));
                put(SearchTermOrderByField.PERSON, new MultiValuedSearchTermOrderBy("person_first", "person_last"));
                put(SearchTermOrderByField.ID_ITEM, new GeneralSearchTermOrderBy("id"));
            }
        };
    }

    /**
     * Añade los campos de búsqueda que determinan la ordenación. Cada uno se añade en el mismo orden en el que se ha
     * incluido el campo en la búsqueda. Si se pide ordenar por relevancia no se añade ningún campo.
     */
    public void addSortFields(SolrQuery query, List<SearchTermOrderBy> orderTerms) {

        // The Solr field for TITLE_CONTENT depends on the current setting, so it is put again on
        // every call rather than fixed at init.
        if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_SUPERIOR_LEVELS_TITLE_ENABLED)) {
            ORDER_BY.put(SearchTermOrderByField.TITLE_CONTENT,
                    new GeneralSearchTermOrderBy("parentTitles_si"));
        } else {
            ORDER_BY.put(SearchTermOrderByField.TITLE_CONTENT, new GeneralSearchTermOrderBy("title_s"));
        }

        // If any term is RELEVANCE, no sort field is added at all, not even for the other terms in
        // the list.
        if (!relevanceSortFieldResolver.containsRelevanceSortField(orderTerms)) {

            // Clauses are appended in list order, so the first term is the primary key and later
            // ones break ties. For example, [PLACE desc, ID_ITEM asc] gives place_last desc, then
            // id asc.
            for (SearchTermOrderBy searchTermOrderBy : orderTerms) {
                getISearchTermOrderBy(searchTermOrderBy).addSortFields(query, searchTermOrderBy);
            }
        }
    }

    private ISearchTermOrderBy getISearchTermOrderBy(SearchTermOrderBy orderByTerm) {
        return getISearchTermOrderBy(orderByTerm, orderByTerm.getField());
    }

    /**
     * A field with no map entry fails the whole call with a RuntimeException that names the term.
     * Clauses appended before it stay on the query.
     */
    private ISearchTermOrderBy getISearchTermOrderBy(SearchTermOrderBy orderByTerm, SearchTermOrderByField key) {
        ISearchTermOrderBy orderBy = ORDER_BY.get(key);
        if (null == orderBy) {
            throw new RuntimeException("SearchTermOrderBy no soportado. " + orderByTerm);
        }
        return orderBy;
    }
}
