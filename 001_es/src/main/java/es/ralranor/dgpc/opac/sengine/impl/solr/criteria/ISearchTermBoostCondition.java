package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

/**
 * Implementations append "field^boost" entries to qb, separated by a space from any content
 * already there.
 */
public interface ISearchTermBoostCondition {

    void appendBoostFields(StringBuilder qb, String boostValue);
}
