/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.converters;

/**
 * Error al pasar de JSON a objetos o al revés.
 */
public class JsonConverterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JsonConverterException(String message, Throwable cause) {
		super(message, cause);
	}
}
