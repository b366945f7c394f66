/*
 * Converts between Attachment entities and AttachmentDTOs in both directions. toDTO copies the
 * attachment fields and the id of the linked item. mergeDTO writes the DTO fields onto a new or
 * existing attachment and resolves the item id through ItemRepository.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.Item;
import org.springframework.beans.factory.annotation.Autowired;

public class AttachmentDTOAssembler extends BaseDTOAssembler<Attachment, AttachmentDTO> {

	@Autowired
	private ItemRepository itemRepository;
	
	private AttachmentDTOAssembler() {
	}
	
	@Override
	public AttachmentDTO toDTO(Attachment attachment) {

		AttachmentDTO attachmentDTO = new AttachmentDTO();
		attachmentDTO.setIdAttach(attachment.getIdAttach());
		attachmentDTO.setManaged(attachment.isManaged());
		attachmentDTO.setExistUrl(attachment.getExistUrl());
		attachmentDTO.setSource(attachment.getSource());
		attachmentDTO.setOrder(attachment.getOrder());
		// An attachment with no item leaves idItem unset in the DTO.
		if (attachment.getItem() != null) {
			attachmentDTO.setIdItem(attachment.getItem().getIdItem());
		}
		return attachmentDTO;
	}
	
    /**
     * The attachment id is never copied from the DTO, so the entity keeps its own id.
     */
    public Attachment mergeDTO(Attachment attachment, AttachmentDTO attachmentDTO) {
    	if (attachment == null) {
    		attachment = new Attachment();
    	}
    	attachment.setManaged(attachmentDTO.isManaged());
    	attachment.setExistUrl(attachmentDTO.getExistUrl());
    	attachment.setOrder(attachmentDTO.getOrder());
    	attachment.setSource(attachmentDTO.getSource());
    	// updating the associated description item
    	if (attachmentDTO.getIdItem() != null) {
	    	Item item = itemRepository.findEntityById(attachmentDTO.getIdItem());
			// An id that matches no item aborts with a ServiceException before the item link
			// changes, but the other fields have already been written by then.
			if (null == item) {
				throw new ServiceException("AttachmentDTOAssembler.itemNotExist", attachmentDTO.getIdItem());	
			}
			attachment.setItem(item);
    	}
    	else {
    		// A null idItem detaches the attachment from any item.
    		attachment.setItem(null);
    	}
    	return attachment;
    }
}
