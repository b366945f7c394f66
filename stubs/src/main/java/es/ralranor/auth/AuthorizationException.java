/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth;

/**
 * El usuario actual no tiene permiso sobre el recurso pedido.
 */
public class AuthorizationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message) {
		super(message);
	}
}
