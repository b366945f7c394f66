/*
 * Extracts the current portal's short description from the search terms of the nearest query found
 * above the given container.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.elbetor.opac.monographportal.utils.MonographPortalUtils;

public class CurrentMonographPortalShortDescSearcher {

	public String search(MarkupContainer markupContainer) {
		// The terms are null when no ancestor exposes a query, and they go to MonographPortalUtils
		// unchanged.
		List<SearchTerm> searchTerms = new CurrentQueryDefSearcher().search(markupContainer);
		String spCurrentShortDesc = MonographPortalUtils.extractShortDescFromQuery(searchTerms);
		return spCurrentShortDesc;
	}
	
	
}
