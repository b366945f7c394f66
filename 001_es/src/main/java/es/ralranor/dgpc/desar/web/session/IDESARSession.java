/*
 * Session contract that adds the current archive (readable and writable) and the logged-in user to
 * the OPAC session.
 */
package es.ralranor.dgpc.desar.web.session;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.session.IOPACSession;

public interface IDESARSession extends IOPACSession {

    public ArchiveDTO getCurrentArchive();

    public void setCurrentArchive(ArchiveDTO currentArchive);

    public User getUser();

}
