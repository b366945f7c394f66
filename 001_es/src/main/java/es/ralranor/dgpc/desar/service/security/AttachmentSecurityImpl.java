/*
 * Filters a list of attachments in place by running the item security check on each attachment's
 * item and dropping those whose check throws an authorization error. A profiler times the whole
 * pass under one class-specific key.
 */
package es.ralranor.dgpc.desar.service.security;

import es.ralranor.auth.AuthorizationException;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.security.ItemSecurity;
import es.ralranor.utils.Profiler;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AttachmentSecurityImpl implements AttachmentSecurity {

    private static final Logger log = LoggerFactory.getLogger(AttachmentSecurityImpl.class);
    /**
     * The key is built from the class name so that the start and end calls pair up for this one
     * method.
     */
    private static final String PROFILER_KEY = AttachmentSecurityImpl.class.getCanonicalName() + "#checkAttachments";

    @Autowired
    private ItemSecurity itemSecurity;

    @Autowired
    private Profiler profiler;

    /**
     * Check user authority on attachmentDTOList, removing the attachments the user cannot access
     * @param attachments List of {@link AttachmentDTO} to check
     * @throws es.ralranor.auth.AuthorizationException if the user has no access to any of the attachments
     */
    @Override
    public void checkAttachments(List<AttachmentDTO> attachments) {
        profiler.start(PROFILER_KEY);
        // An empty list skips all checks and returns without error. Only a non-empty list that
        // filters down to nothing throws.
        if (!attachments.isEmpty()) {
            Iterator<AttachmentDTO> iterator = attachments.iterator();
            while (iterator.hasNext()) {
                AttachmentDTO attachmentDTO = iterator.next();
                try {
                    itemSecurity.checkItem(attachmentDTO.getIdItem());
                } catch (AuthorizationException ae) {
                    log.error("No tiene acceso al Attachment del item #{}", attachmentDTO.getIdItem());
                    // Removing through the iterator avoids a concurrent modification error while
                    // looping, so the caller's list must support removal.
                    iterator.remove();
                }
            }
            // For example, with three attachments that are all denied, each one is removed, the
            // list ends up empty, and the call throws.
            if (attachments.isEmpty()) {
                throw new AuthorizationException("No tiene acceso a ninguno de los Attachments");
            }
        }
        profiler.end(PROFILER_KEY);
    }
}
