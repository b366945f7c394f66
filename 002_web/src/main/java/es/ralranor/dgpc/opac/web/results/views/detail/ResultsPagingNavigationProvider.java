/*
 * Supplies the bookmarkable pager links of the results table. For a page number it builds a
 * ResultsActionRequest from the stored query, page and view mode. It then asks the Director for
 * the SHOW_RESULTS target and returns that target's response parameters. The page class is
 * resolved from the same action using the query alone.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.web.wicket.components.table.paging.IBookmarkablePagingNavigationProvider;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;

@SuppressWarnings("serial")
public class ResultsPagingNavigationProvider implements
		IBookmarkablePagingNavigationProvider {
	private static final long serialVersionUID = 1L;
	private final QueryDef terms;
	private final String viewMode;

	public ResultsPagingNavigationProvider(String viewMode, QueryDef terms) {
		this.viewMode = viewMode;
		this.terms = terms;
	}

	public Class<? extends Page> getPageClass() {
		// Resolved from a request carrying only the query terms, so the target class must not
		// depend on page or view mode.
		return getResponsePageRefClass();
	}

	public PageParameters buildParameters(int pageNumber) {
		return getResponsePageRefParameters(pageNumber);
	}

	private PageParameters getResponsePageRefParameters(int pageNumber) {
		// The builder combines the query with the page number as given by the pager and with the
		// stored view mode.
		ResultsActionRequest resultsRequest = ResultsActionRequest.builder(terms)
				.page(pageNumber)
				.viewMode(viewMode).build();
		ResponsePageRef pageRef = getResponsePageRef(resultsRequest);
		return pageRef.getResponseParameters();
	}

	private Class<? extends Page> getResponsePageRefClass() {
		ResultsActionRequest resultsRequest = new ResultsActionRequest(terms);
		ResponsePageRef pageRef = getResponsePageRef(resultsRequest);
		return pageRef.getResponsePageClass();
	}

	private ResponsePageRef getResponsePageRef(
			ResultsActionRequest resultsRequest) {
		// Both the page class and the parameters go through this single SHOW_RESULTS lookup, so
		// they come from the same action mapping.
		return Director.get().getResponsePageClassAndSettings(
				OPACAction.SHOW_RESULTS, resultsRequest);
	}

}
