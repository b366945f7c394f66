/*
 * Access to a Solr server with commit and rollback operations.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.spring;

import org.apache.solr.client.solrj.SolrServer;

public interface SolrOperations {
    SolrServer getSolrServer();
    void commit();
    void rollback();
}
