package org.elbetor.commons.web.wicket.director.handler;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

/**
 * Resuelve una acción concreta: crea su página, un enlace a ella o la referencia a la página de respuesta.
 */
public interface ISpecificActionRequestHandler {

	/**
	 * Handlers shown here cast the request, so it must be the handler's own request type.
	 */
	Page createPage(IActionRequest actionRequest);

	/**
	 * May throw UnsupportedOperationException when the page cannot be reached by a bookmarkable
	 * URL, as BaseActionRequestHandler does.
	 */
	BookmarkablePageLink<?> createLink(IActionRequest actionRequest, String linkId);

	ResponsePageRef createResponsePageRef(IActionRequest actionRequest);

	/**
	 * Aplica a un componente (p. ej. el enlace creado) las restricciones de acceso de la acción.
	 */
	void authorize(Component component);

	/**
	 * @return El conversor de la petición a parámetros de página, o null si la acción no tiene uno (entonces no se
	 *         puede volver a ella con BackTo).
	 */
	default IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
		// A null converter means BackToPageParametersConverter has nothing to register for this
		// action.
		return null;
	}
}
