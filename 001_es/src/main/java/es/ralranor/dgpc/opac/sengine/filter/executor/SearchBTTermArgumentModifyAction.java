/*
 * Replaces an incoming search-term list with whatever the injected resolver returns for it, and
 * logs both lists at debug level. The resolver is supplied through the setter and must be set
 * before modify is called, because modify dereferences it with no null check.
 */
package es.ralranor.dgpc.opac.sengine.filter.executor;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.resolver.IModifyActionsResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replaces the current search terms with the ones resolved by the BT condition resolver.
 * 
 */

public class SearchBTTermArgumentModifyAction implements
		IModifyAction<List<SearchTerm>> {

    private static final Logger log = LoggerFactory
	    .getLogger(SearchBTTermArgumentModifyAction.class);

    private IModifyActionsResolver<List<SearchTerm>> filterBTConditionResolver;

    @Override
    public List<SearchTerm> modify(List<SearchTerm> currentSearchTerms) {
	if (log.isDebugEnabled())
		log.debug("execute(List<SearchTerm>) - List<SearchTerm> currentSearchTerms ="
				+ currentSearchTerms);
	
	// Nothing from currentSearchTerms is kept unless the resolver itself puts it into the result,
	// and the resolver's return value is passed back as-is, null included.
	List<SearchTerm> newSearchTerms = filterBTConditionResolver
		    .resolveModifyActions(currentSearchTerms);
	if (log.isDebugEnabled())
	    	log.debug("execute(List<SearchTerm>) - List<SearchTerm> newSearchTerms ="
				+ newSearchTerms);
	
	return newSearchTerms;
    }

    public void setFilterBTConditionResolver(
	    IModifyActionsResolver<List<SearchTerm>> filterBTConditionResolver) {
	this.filterBTConditionResolver = filterBTConditionResolver;
    }

}
