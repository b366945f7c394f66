package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * {@link ISearchTermOrderBy} en el que se añade la ordenación por dos campos en Solr.
 * Hace falta usar dos atributos del documento Solr porque los criterios de ordenación
 * varían si se quiere una ordenación ascendente o descendente. Ejemplo:
 * 
 * - LUGAR: ordenar ascendente por el "lugar" más pequeño, ordenar por el "lugar" más grande en descendente.
 * 
 */
public class MultiValuedSearchTermOrderBy extends AbstractSearchTermOrderBy {

    /**
     * Both fields must be single-valued in Solr, since Solr cannot sort directly on a multi-valued
     * field.
     */
    private final String   minField;
    private final String maxField;

    public MultiValuedSearchTermOrderBy(String minField,String maxField) {
        this.minField = minField;
        this.maxField = maxField;
    }

    @Override
    public void addSortFields(SolrQuery query, SearchTermOrderBy searchTermOrderBy) {
        // Ascending uses the smallest value of the multi-valued field and descending the largest,
        // e.g. places {B, D} sort as B ascending and D descending.
        if (searchTermOrderBy.isAscending()) {
            query.addSortField(minField, getOrder(searchTermOrderBy));
        } else {
            query.addSortField(maxField, getOrder(searchTermOrderBy));
        }
    }

}
