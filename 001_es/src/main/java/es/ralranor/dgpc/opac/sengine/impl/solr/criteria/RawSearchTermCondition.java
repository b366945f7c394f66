/*
 * Appends the term value to the query exactly as given, with no field name, quoting or escaping.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes unmodified value inside search term.
 * 
 *
 */
public class RawSearchTermCondition implements ISearchTermCondition {

	private static final Logger log = LoggerFactory.getLogger(RawSearchTermCondition.class);

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		// The guard skips building the debug call when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug("searchTerm {} set value {}", searchTerm.getKey(), searchTerm.getValue());
		}
		qb.append(searchTerm.getValue());
	}

}
