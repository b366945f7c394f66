/*
 * Base for the sort strategies, giving them one shared helper that turns a search term's ascending
 * flag into Solr's asc or desc order.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;

import org.apache.solr.client.solrj.SolrQuery;

public abstract class AbstractSearchTermOrderBy implements ISearchTermOrderBy {

    protected   SolrQuery.ORDER getOrder(SearchTermOrderBy searchTermOrderBy) {
        return searchTermOrderBy.isAscending() ? SolrQuery.ORDER.asc : SolrQuery.ORDER.desc;
    }



}
