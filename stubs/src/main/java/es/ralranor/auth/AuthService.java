/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth;

/**
 * Identificación de usuarios y roles según la organización en la que trabajan.
 */
public interface AuthService {

	/**
	 * Comprueba el login y la contraseña contra los usuarios guardados.
	 *
	 * @return el usuario con los roles de todas sus organizaciones, o null si las credenciales no
	 *         son válidas o la cuenta no está activa
	 */
	User authenticate(String login, String password);

	/**
	 * Deja al usuario con los roles de la organización dada: quita los de las demás organizaciones
	 * y añade los guardados para esa. Conserva los roles que no dependen de una organización.
	 */
	void switchUserToOrganization(User user, String organization);
}
