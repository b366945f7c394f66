/*
 * Static helper that returns the current Wicket session cast to IDESARSession.
 */
package es.ralranor.dgpc.desar.web.session;

import org.apache.wicket.Session;

public class DESARSession {

    private DESARSession() {
        // Clase de utilidad
    }

    public static IDESARSession get() {
        return (IDESARSession) Session.get();
    }

}
