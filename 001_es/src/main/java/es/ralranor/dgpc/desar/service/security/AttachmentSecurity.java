/*
 * Contract for checking access to attachments by working on the passed list.
 */
package es.ralranor.dgpc.desar.service.security;

import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;

import java.util.List;

public interface AttachmentSecurity{

    void checkAttachments(List<AttachmentDTO> attachmentDTOList);

}
