package org.elbetor.commons.web.wicket.director;

import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;

/**
 * Registro de los manejadores de cada acción que consulta el director.
 */
public interface IRequestHandler {

	/**
	 * @return El manejador registrado para la acción.
	 * @throws IllegalArgumentException si ningún módulo registró la acción.
	 */
	ISpecificActionRequestHandler getHandler(IAction action);
}
