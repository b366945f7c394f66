/*
 * Extends a search-term list with the extra terms that the injected resolver produces for it, and
 * returns both merged into a new list without duplicates. The current terms come first in their
 * original order, followed by any resolved terms that are not already present. The resolver has to
 * be set through the setter before modify runs.
 */
package es.ralranor.dgpc.opac.sengine.filter.executor;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.resolver.IModifyActionsResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Appends the filter conditions resolved for the current search terms to those terms, removing duplicates and keeping
 * the original order.
 * 
 */

public class SearchTermArgumentAppenderModifyAction implements
		IModifyAction<List<SearchTerm>> {

    private static final Logger log = LoggerFactory
	    .getLogger(SearchTermArgumentAppenderModifyAction.class);

    private IModifyActionsResolver<List<SearchTerm>> modifyActionsResolver;

    @Override
    public List<SearchTerm> modify(List<SearchTerm> currentSearchTerms) {

	// Check modify actions conditions
	List<SearchTerm> newSearchTerms = modifyActionsResolver.resolveModifyActions(currentSearchTerms);
	
	if (log.isDebugEnabled())
	    log.debug("execute(List<SearchTerm>) - List<SearchTerm> currentSearchTerms ="
		+ currentSearchTerms);
	
	// The merged list is always a new ArrayList, so the caller never gets back either the input
	// list or the resolver's list.
	newSearchTerms = appendFilterConditionsAndRemoveDuplicates(currentSearchTerms, newSearchTerms);
	
	if (log.isDebugEnabled())
	    log.debug("execute(List<SearchTerm>) - List<SearchTerm> newSearchTerms ="
		+ newSearchTerms);
	
	return newSearchTerms;

    }

	/**
	 * LinkedHashSet keeps the first insertion and its position, and equality is decided by
	 * SearchTerm's equals and hashCode. For example, current [A, B] and resolved [B, C] give [A,
	 * B, C]. A null or empty list on either side is skipped, and if both are null the result is an
	 * empty list rather than null.
	 */
	private List<SearchTerm> appendFilterConditionsAndRemoveDuplicates(List<SearchTerm> currentSearchTerms, List<SearchTerm> filterConditions) {
		Set<SearchTerm> mergedSearchTerms = new LinkedHashSet<SearchTerm>();
		
		if (currentSearchTerms != null && currentSearchTerms.size() > 0) {
			mergedSearchTerms.addAll(currentSearchTerms);
		}
		if (filterConditions!= null && filterConditions.size() > 0) {
			mergedSearchTerms.addAll(filterConditions);
		}
		
		return new ArrayList<SearchTerm>(mergedSearchTerms);
	}

	public void setModifyActionsResolver(
	    IModifyActionsResolver<List<SearchTerm>> modifyActionsResolver) {
	this.modifyActionsResolver = modifyActionsResolver;
    }

}
