/*
 * Turns a query action request into page parameters for the advanced search page. Unlike the
 * simple search handler, it keeps the whole incoming QueryDef instead of rebuilding it from fixed
 * and default terms.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class AdvancedSearchPageRequestHandler extends
		PageParametersRequestHandler {

	@Autowired
	private QueryPageParameters queryPageParameters;

	public Class<? extends Page> getResponsePage() {
		return AdvancedSearchPage.class;
	}

	protected SearchConfigurationType getPagePrefix() {
		return SearchConfigurationType.AdvancedSearchPage;
	}

	@Override
	public PageParameters getPageParametersFromRequest(
			IActionRequest actionRequest) {

		// The cast assumes the director passes a QueryDefActionRequest; any other request type
		// throws ClassCastException.
		final QueryDefActionRequest resultsRequest = (QueryDefActionRequest) actionRequest;

		final PageParameters parameters = extractParametersFromQueryDef(resultsRequest);

		return parameters;
	}

	private PageParameters extractParametersFromQueryDef(
			final QueryDefActionRequest resultsRequest) {

		final QueryDef queryTerms = resultsRequest.getQueryDef();
		// Encoding is delegated to the injected QueryPageParameters service, and the request's
		// QueryDef is handed over without any filtering.
		final PageParameters parameters = queryPageParameters
				.toPageParameters(queryTerms);

		return parameters;
	}

}
