package org.elbetor.commons.web.wicket.director.handler;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

/**
 * Manejador de las acciones cuya página se construye sólo con parámetros de página, de modo que la página creada y
 * la que se alcanza por su URL son la misma.
 */
public abstract class PageParametersRequestHandler implements ISpecificActionRequestHandler {

	public abstract Class<? extends Page> getResponsePage();

	public abstract PageParameters getPageParametersFromRequest(IActionRequest actionRequest);

	/**
	 * @return La acción que atiende este manejador, o null si sólo la fija el registro del módulo.
	 */
	@SuppressWarnings("rawtypes")
	public IAction action() {
		return null;
	}

	@Override
	public Page createPage(IActionRequest actionRequest) {
		// Built from the same parameters as the link, so both routes open the same page. The page
		// needs a constructor the page factory can call with PageParameters.
		return Session.get().getPageFactory().newPage(getResponsePage(), getPageParametersFromRequest(actionRequest));
	}

	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest, String linkId) {
		// Parameters are derived again on each call, from the request as it is now.
		return new BookmarkablePageLink<Object>(linkId, getResponsePage(), getPageParametersFromRequest(actionRequest));
	}

	@Override
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Same page class and parameters as createLink, for navigating from code.
		return new ResponsePageRef(getResponsePage(), getPageParametersFromRequest(actionRequest));
	}

	/**
	 * Sin restricciones propias: valen las de la página de respuesta.
	 */
	@Override
	public void authorize(Component component) {
	}
}
