/*
 * Finds the search terms of the current query by starting at a container and moving up through its
 * parents until one exposes a query.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurrentQueryDefSearcher {
	
	private static final Logger log = LoggerFactory.getLogger(CurrentQueryDefSearcher.class);
	
	/**
	 * Stops at the first CurrentQueryDefSearchable it meets, even when that container's query is
	 * null, so outer containers are not consulted. It returns null when the start is null or the
	 * root is reached with no match.
	 */
	public List<SearchTerm> search(MarkupContainer firstMarkupContainer) {
		MarkupContainer current = firstMarkupContainer;
		while (current != null) {
			if (log.isDebugEnabled()) log.debug("search(MarkupContainer) - MarkupContainer current=" + current.getId()); //$NON-NLS-1$
			QueryDef queryDef = null;
			if (current instanceof CurrentQueryDefSearchable){
				queryDef = ((CurrentQueryDefSearchable) current).getQueryDef();
				if (log.isDebugEnabled()) log.debug("search(MarkupContainer) - " + "QueryDef queryDef=" + queryDef);
				return queryDef == null ? null : queryDef.getSearchTerms();
			}
			current = current.getParent();
		}
		return null;
	}

}
