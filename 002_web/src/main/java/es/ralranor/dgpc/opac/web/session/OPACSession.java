package es.ralranor.dgpc.opac.web.session;

import org.apache.wicket.Session;

/**
 * Static accessor only; the private constructor prevents instances.
 */
public class OPACSession {

	private OPACSession() {
	}

	/**
	 * @return Session de Wicket actual como session del OPAC
	 */
	public static IOPACSession get() {
		// Throws ClassCastException if the current Wicket session class does not implement
		// IOPACSession.
		return (IOPACSession) Session.get();
	}

}
