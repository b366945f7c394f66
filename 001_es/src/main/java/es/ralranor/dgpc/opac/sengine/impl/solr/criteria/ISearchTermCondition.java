package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

/**
 *
 * Interface for classes that builds SearchTerm representation on solr syntax.
 *
 *
 */
public interface ISearchTermCondition {

	/**
	 * Appends solr syntaxis from given search terms in given String Builder
	 *
	 * @param qb
	 *            String builder to add constructed query
	 * @param searchTerm
	 *            Search term with query to parse
	 */
	void append(StringBuilder qb, SearchTerm searchTerm);
}
