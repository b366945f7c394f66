/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.auth;

import es.ralranor.auth.User;

/**
 * Da el usuario de la petición en curso (el de la sesión web o el del contexto).
 */
public interface WebAuthUserProvider {

	/**
	 * @return el usuario actual, o null si no hay
	 */
	User getUser();

	/**
	 * Ejecuta la tarea como si el usuario dado fuera el actual.
	 */
	void runWithUser(User user, Runnable runnable);
}
