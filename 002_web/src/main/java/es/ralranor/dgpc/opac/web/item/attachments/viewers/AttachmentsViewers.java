/*
 * Chooses a viewer panel for an attachment from the mime type of its resource identifier. The
 * fields are filled by @Autowired, so the instance must come from Spring.
 */
package es.ralranor.dgpc.opac.web.item.attachments.viewers;

import es.ralranor.dgpc.opac.web.item.attachments.viewers.audio.AudioAttachmentPanel;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.djvu.DJVUAttachmentPanel;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.core.resources.mimetype.MimeType;
import org.elbetor.core.resources.mimetype.ResourceMimeType;
import org.elbetor.core.resources.store.ResourcesStore;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Crea visores de archivos adjuntos. Tiene un comportamiento similar a un stateless.
 */
public class AttachmentsViewers {

	@Autowired
	private ResourcesStore resourcesStore;

	@Autowired
	private ResourceMimeType resourceMimeType;

	public Panel createViewer(String id, IModel<String> model) {
		String resourceIdentifier = model.getObject();
		MimeType mimeType = resourceMimeType.getMimeType(resourceIdentifier);
		// Switching on a null enum value throws NullPointerException, so getMimeType must return a
		// value.
		switch (mimeType) {
		case IMAGE_GIF:
		case IMAGE_JPEG:
		case IMAGE_PNG:
			return new ImageAttachmentPanel(id, model);
		case IMAGE_VND_DJVU:
			return new DJVUAttachmentPanel(id, model);
		case AUDIO_MPEG:
		case AUDIO_OGG:
		case AUDIO_X_WAV:
			return new AudioAttachmentPanel(id, model);
		// Any type not listed above, such as an unlisted image or audio format, falls back to the
		// generic object-tag panel.
		default:
			return new ObjectAttachmentPanel(id, model);
		}
	}
}
