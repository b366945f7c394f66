package es.ralranor.dgpc.opac.sengine.exceptions;

/**
 * Error del motor de búsqueda que se comunica a quien lanzó la búsqueda.
 */
public class SearchEngineException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so search code can throw it without declaring it.
	 */
	public SearchEngineException() {
		super();
	}

	public SearchEngineException(String message) {
		super(message);
	}

	public SearchEngineException(Throwable cause) {
		super(cause);
	}

	public SearchEngineException(String message, Throwable cause) {
		super(message, cause);
	}
}
