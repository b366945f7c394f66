/*
 * Checks each attachment's source against the resource store and thumbnail service, stores the
 * combined result as the attachment's existUrl flag, persists it, and reports progress item by
 * item.
 */
package es.ralranor.dgpc.desar.service.impl.transactions;

import es.ralranor.dgpc.opac.repository.AttachmentRepository;

import java.util.List;

import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.core.resources.store.ResourceThumbnailIdentifierGenerator;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.thumbnail.ThumbnailService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AttachmentsVerifier
{
	@Autowired
	private AttachmentRepository attachmentRepository;

	@Autowired
	private ResourcesStore resourcesStore;

	@Autowired
	private ResourceThumbnailIdentifierGenerator resourceThumbnailIdentifierGenerator;

	@Autowired
	private ThumbnailService thumbnailService;

	private static final Logger log = LoggerFactory.getLogger(AttachmentsVerifier.class);

	public void verifyAttachments(final List<Attachment> attachmentsList, final UpdateProgress updateProgress)
	{
		for (Attachment attachment : attachmentsList)
		{
			String resourceIdentifier = attachment.getSource();
			boolean existResourceIdentifier = resourcesStore.exists(resourceIdentifier);

			// The &= operator does not short-circuit, so the thumbnail service is still queried
			// when the resource is absent; the flag ends true only if both exist, e.g. resource
			// present but thumbnail missing gives false.
			existResourceIdentifier &= thumbnailService.existsThumbnail(resourceIdentifier);

			attachment.setExistUrl(existResourceIdentifier);

			// Each attachment is saved on its own, so if a later call throws, earlier attachments
			// keep their updated flag.
			attachmentRepository.persist(attachment);

			if (log.isDebugEnabled())
				log.debug("verify() attachment: {}, exists: {}", resourceIdentifier, attachment.getExistUrl());

			// Advanced once per attachment, after its save.
			updateProgress.increment();
		}
	}
}
