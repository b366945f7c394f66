package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * {@link ISearchTermOrderBy} en el que se añade la ordenación por un solo campo en Solr
 * 
 */
public class GeneralSearchTermOrderBy extends AbstractSearchTermOrderBy {

    /**
     * Solr field name used verbatim as the sort field, in both directions.
     */
    private final String field;

    public GeneralSearchTermOrderBy(String field) {
        this.field = field;
    }

    @Override
    public void addSortFields(SolrQuery query, SearchTermOrderBy searchTermOrderBy) {
        // Appends rather than replaces, so earlier sort fields on the query keep priority.
        query.addSortField(field, getOrder(searchTermOrderBy));
    }

}
