/*
 * Contract for strategies that append the Solr sort fields for one requested sort term.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;

import org.apache.solr.client.solrj.SolrQuery;

public interface ISearchTermOrderBy {

    public void addSortFields(SolrQuery query, SearchTermOrderBy searchTermOrderBy);

}
