package es.ralranor.dgpc.opac.sengine.impl.solr;

import java.util.Collection;

/**
 * 
 * Resolves the field in a query to the identifier of the field in a Solr document
 *
 */
public interface SolrFieldResolver {

    /**
     * returns the identifier of the indexed field in the Solr document.
     */
    public String field(String id);

    /**
     * returns the identifiers of the indexed fields in the Solr document.
     */
    public String[] fields(String[] ids);

    /**
     * returns the identifiers of the indexed fields in the Solr document.
     */
    public Collection<String> fields(Collection<String> ids);
}
