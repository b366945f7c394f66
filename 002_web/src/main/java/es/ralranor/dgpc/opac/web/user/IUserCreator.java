package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.User;
import es.ralranor.web.wicket.SessionModel;

public interface IUserCreator {

	/**
	 * Builds the user for an external login; isUserCreationPending tells whether the session has
	 * reached that point.
	 */
	User createUser();

	/**
	 * Evalua la sesión y determina si estamos en el end point de un proceso de
	 * login externo (autenticado contra una fuente externa de info de usuario)
	 * 
	 * @param session
	 *            la sesión a evaluar
	 * @return true si hay una creación de usuario pendiente
	 */
	boolean isUserCreationPending(SessionModel session);

}
