/*
 * Decides whether an attachment path may be served. It accepts a path that looks like a thumbnail
 * under the configured prefix and file type, or one the attachment service knows as a resource id.
 * It also accepts a page of a multi-page attachment, chosen by configured extension, when that
 * page is not itself an index file and the index file built from its folder and one of the
 * configured index names is a known resource. Collaborators arrive by Spring field autowiring or
 * through the setters, and all must be set before canBeAccessed runs.
 */
package es.ralranor.dgpc.opac.web.item.attachments.security;

import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Files;

import java.util.List;
import java.util.regex.Pattern;

import org.elbetor.core.thumbnail.ThumbnailService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

class DatabaseAttachmentProxySecurityAccess implements
		IAttachmentProxySecurityAccess {
	private static final Logger log = LoggerFactory
			.getLogger(DatabaseAttachmentProxySecurityAccess.class);

	@Autowired
	private AttachmentService attachmentService;
	@Autowired
	private ThumbnailService thumbnailService;
	@Autowired
	private OPACSettings settings;

	/**
	 * The checks run cheapest first: the thumbnail test needs no lookup, then one service query,
	 * then up to one query per configured index name. Anything that passes none of them is logged
	 * at debug and refused.
	 */
	@Override
	public boolean canBeAccessed(String attachment) {
		if (isAThumbnail(attachment)) {
			return true;
		}
		if (isAKnownAttachment(attachment)) {
			return true;
		}
		// Index files are left out here, so an index file passes only if it is itself a known
		// resource.
		if (isMultiplePagesAttachment(attachment) && !isAnIndexFile(attachment)) {
			for (String multiPageSuffix : settings
					.getMultiplePagesIndexFileName()) {
				String indexAttachment = buildIndexAttachmentFor(attachment,
						multiPageSuffix);
				if (isAKnownAttachment(indexAttachment)) {
					return true;
				}
			}
		}
		log.debug("Unknown attachment: {}", attachment);
		return false;
	}

	private boolean isAThumbnail(String attachment) {
		String thumbnailFileType = settings.getThumbnailsFileType();
		String thumbnailsPrefix = settings.getThumbnailsPreffix();
		// The prefix and file type are matched as literal text; "[^/]*" keeps the match inside a
		// single path segment.
		Pattern pattern = Pattern.compile("(?:^|/)" + Pattern.quote(thumbnailsPrefix)
				+ "[^/]*" + Pattern.quote(thumbnailFileType) + "$");

		// The prefix must start the last path segment and the match must reach the end.
		boolean isThumbnailFilePath = pattern.matcher(attachment).find();
		if (log.isDebugEnabled()) {
			log.debug("isAThumbnail({}): {}", attachment, isThumbnailFilePath);
		}

		return isThumbnailFilePath;
	}

	private boolean isAKnownAttachment(String attachmentToCheck) {
		List<AttachmentDTO> attachmentDTOs = attachmentService.findByResourceId(attachmentToCheck);
		// A null result and an empty list both count as unknown; one or more DTOs means known.
		return attachmentDTOs != null && attachmentDTOs.size() > 0;
	}

	private String buildIndexAttachmentFor(String attachment,
			String multipageSuffix) {
		// The index name is appended straight to what Files.getFolderFromPath returns; no
		// separator is added here.
		return Files.getFolderFromPath(attachment) + multipageSuffix;
	}

	private boolean isMultiplePagesAttachment(String attachment) {
		// Both sides are lower-cased and a dot is prepended, so "TIF" configured matches
		// "x/Page1.tif".
		String attachmentInLowerCase = attachment.toLowerCase();
		for (String multiPageFileExtension : settings
				.getMultiplePagesFileExtension()) {
			if (attachmentInLowerCase.endsWith("."
					+ multiPageFileExtension.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private boolean isAnIndexFile(String attachment) {
		for (String multipageSuffix : settings.getMultiplePagesIndexFileName()) {
			// A "/" must come before the index name, so a bare name with no folder is never
			// treated as an index file.
			if (attachment.endsWith("/" + multipageSuffix)) {
				return true;
			}
		}
		return false;
	}

	public void setAttachmentService(AttachmentService attachmentService) {
		this.attachmentService = attachmentService;
	}

	public void setSettings(OPACSettings settings) {
		this.settings = settings;
	}

	public void setThumbnailService(ThumbnailService thumbnailService) {
		this.thumbnailService = thumbnailService;
	}

}
