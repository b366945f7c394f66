package org.elbetor.commons.web.wicket.director.impl;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;

/**
 * Manejador de las acciones sobre una entidad ({@link AbstractEntityActionRequest}); su página se construye con el
 * identificador y el modo de la entidad, no con parámetros de página.
 */
public abstract class BaseActionRequestHandler implements ISpecificActionRequestHandler {

	@SuppressWarnings("rawtypes")
	protected abstract Class getClassPage();

	protected abstract Page getPage(AbstractEntityActionRequest entityActionRequest);

	@Override
	public Page createPage(IActionRequest actionRequest) {
		// Fails with ClassCastException for any request that is not an
		// AbstractEntityActionRequest.
		return getPage((AbstractEntityActionRequest) actionRequest);
	}

	/**
	 * Las páginas de edición de entidades no se construyen con parámetros: no hay enlace permanente a ellas.
	 */
	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest, String linkId) {
		// Director.buildLink therefore throws for these actions. Their page is reached through
		// createPage or createResponsePageRef.
		throw new UnsupportedOperationException("No bookmarkable link to " + getClassPage() + "; use getResponsePage");
	}

	@Override
	@SuppressWarnings("unchecked")
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		AbstractEntityActionRequest request = (AbstractEntityActionRequest) actionRequest;
		PageParameters params = new PageParameters();
		// A null request or null field leaves that parameter out. For example, id 7 gives
		// "id"="7", and "mode" holds the enum constant's name.
		if (request != null && request.getIdEntity() != null) {
			params.put("id", request.getIdEntity().toString());
		}
		if (request != null && request.getFormMode() != null) {
			params.put("mode", request.getFormMode().name());
		}
		return new ResponsePageRef(getClassPage(), params);
	}

	/**
	 * No per-link restriction. Access rests with the target page.
	 */
	@Override
	public void authorize(Component component) {
	}
}
