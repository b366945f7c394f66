package org.elbetor.commons.web.wicket.director.handler;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Manejador de las acciones cuya página no recibe parámetros; la petición se ignora.
 */
public abstract class WithoutParametersRequestHandler extends PageParametersRequestHandler {

	@Override
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		// A fresh empty instance on each call, so callers may add to it without side effects.
		return new PageParameters();
	}
}
