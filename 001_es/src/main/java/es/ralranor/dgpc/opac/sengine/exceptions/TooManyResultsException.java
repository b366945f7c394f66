/*
 * Subtype of SearchEngineException that adds no state or behaviour of its own.
 */
package es.ralranor.dgpc.opac.sengine.exceptions;

public class TooManyResultsException extends SearchEngineException {

	private static final long serialVersionUID = 1L;

}
