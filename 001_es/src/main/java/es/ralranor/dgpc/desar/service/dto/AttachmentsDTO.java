/*
 * Non-instantiable holder for a factory that merges AttachmentDTO changes into existing or new
 * attachments, for use with CollectionsSync.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.utils.CollectionsSync;

public class AttachmentsDTO {

    private AttachmentsDTO() {
        super();
    }

    /**
     * Each call returns a new Merger instance.
     */
    public static CollectionsSync.Merger<AttachmentDTO, AttachmentDTO> merger() {
        CollectionsSync.Merger<AttachmentDTO, AttachmentDTO> merger = new CollectionsSync.Merger<AttachmentDTO, AttachmentDTO>() {

                    @Override
                    public AttachmentDTO merge(AttachmentDTO change, AttachmentDTO destination) {
                        // A null destination means the change has no counterpart yet. An empty
                        // AttachmentDTO is created and filled from the change, so the caller
                        // always gets a non-null result.
                        if (destination == null) {
                            destination = new AttachmentDTO();
                        }

                        destination.merge(change);

                        return destination;
                    }
                };
        return merger;
    }
    
}
