/*
 * Defines how a search condition appends boosted Solr fields to a query.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

public interface ISearchTermBoostCondition {

    void appendBoostFields(StringBuilder qb, SearchTerm searchTerm, String boostValue);
}
