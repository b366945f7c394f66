/*
 * Connects the SHOW_ITEM action to ItemPage. The director asks this handler for the action it
 * serves, for the page class to respond with, and for the page parameters of a given request. The
 * injected converter produces those parameters.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class for item page request handler.
 */
public class ItemPageRequestHandler extends PageParametersRequestHandler {
	@Autowired
	private ItemPageParametersConverters itemPageParametersConverters;

	@SuppressWarnings("rawtypes")
	@Override
	public IAction action() {
		return OPACAction.SHOW_ITEM;
	}

	@Override
	public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
		return itemPageParametersConverters;
	}

	@Override
	public PageParameters getPageParametersFromRequest(final IActionRequest actionRequest) {
		// The action request must be a ResultsActionRequest; a request of any other type fails
		// this cast with ClassCastException.
		final ResultsActionRequest itemRequest = (ResultsActionRequest) actionRequest;
		return itemPageParametersConverters.toPageParameters(itemRequest);
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return ItemPage.class;
	}

}
