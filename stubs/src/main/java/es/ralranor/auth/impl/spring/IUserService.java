/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

/**
 * Consulta de los usuarios guardados.
 */
public interface IUserService {

	/**
	 * @return el usuario guardado con ese login, o null si no hay ninguno (p. ej. un usuario que
	 *         viene de un sistema externo)
	 */
	UserDTO getEntityByUsername(String username);
}
