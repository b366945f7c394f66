package org.elbetor.commons.web.wicket.director;

/**
 * La aplicación Wicket que lo implementa entrega al director su manejador de peticiones.
 */
public interface IDirectorLocator {

	/**
	 * Director.get() casts the application to this type to reach it.
	 */
	IRequestHandler getDirectorRequestHandler();
}
