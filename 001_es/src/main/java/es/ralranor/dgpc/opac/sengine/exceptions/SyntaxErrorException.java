package es.ralranor.dgpc.opac.sengine.exceptions;

/**
 * La consulta que se envía al motor de búsqueda tiene una sintaxis que su analizador no acepta.
 */
public class SyntaxErrorException extends SearchEngineException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only wraps the parser error; the message comes from that cause.
	 */
	public SyntaxErrorException(Throwable cause) {
		super(cause);
	}
}
