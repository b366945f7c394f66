/*
 * Handler whose page parameters come from the converter it is given; exposing that same converter
 * lets BackTo return to the action.
 */
package org.elbetor.commons.web.wicket.director.handler;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Manejador que convierte la petición en parámetros de página con el conversor que recibe.
 */
public abstract class PageParametersConverterRequestConverters<T extends IActionRequest> extends PageParametersRequestHandler {

	private final IPageParametersConverter<T> pageParametersConverter;

	protected PageParametersConverterRequestConverters(IPageParametersConverter<T> pageParametersConverter) {
		this.pageParametersConverter = pageParametersConverter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		// The request must be a T; the cast is unchecked, so a wrong type fails as
		// ClassCastException only where the converter uses it.
		return pageParametersConverter.toPageParameters((T) actionRequest);
	}

	@Override
	public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
		return pageParametersConverter;
	}
}
