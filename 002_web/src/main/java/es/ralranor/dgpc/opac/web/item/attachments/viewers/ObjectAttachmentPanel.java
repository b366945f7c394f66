/*
 * Embeds the attachment in an HTML object element whose data and type attributes are filled in at
 * render time from the resource store and the mime-type lookup. An UnknownAttachmentPanel with a
 * download link is added as a child of the object element. When the resource is missing,
 * hideAttachment() hides the object element together with that child.
 */
package es.ralranor.dgpc.opac.web.item.attachments.viewers;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.mimetype.MimeType;
import org.elbetor.core.resources.mimetype.ResourceMimeType;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Archivos adjuntos mostrados mediante la etiqueta object.
 */
public class ObjectAttachmentPanel extends AbstractAttachmentPanel {

	private WebMarkupContainer objectTag;

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;

	@SpringBean
	private ResourceMimeType resourceMimeType;

	private static final long serialVersionUID = 1L;

	public ObjectAttachmentPanel(String id, IModel<String> model) {
		super(id, model);

		// Attributes are set in onComponentTag rather than the constructor, so each render reads
		// the model's current identifier.
		objectTag = new WebMarkupContainer("object") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onComponentTag(ComponentTag tag) {
				super.onComponentTag(tag);
				// The constructor parameter is captured here, so this reads the same model the
				// panel was built with.
				String resourceIdentifier = model.getObject();
				setAttachmentURITag(tag, resourceIdentifier);
				setAttachmentTypeTag(tag, resourceIdentifier);
			}

			private void setAttachmentTypeTag(ComponentTag tag, String resourceIdentifier) {
				MimeType attachmentMimeType = resourceMimeType.getMimeType(resourceIdentifier);
				// The enum's toString() value is what ends up in the type attribute.
				tag.put("type", attachmentMimeType.toString());
			}

			private void setAttachmentURITag(ComponentTag tag, String resourceIdentifier) {
				String attachmentURI = resourcesStore.getResourceURI(resourceIdentifier).toString();
				tag.put("data", attachmentURI);
			}
		};
		add(objectTag);

		// The nested panel is also an AbstractAttachmentPanel, so it runs its own existence check
		// and not-available message.
		objectTag.add(new UnknownAttachmentPanel("novieweravailable", model));
	}

	/**
	 * Implementación de la ocultación del control para el archivo adjunto.
	 */
	@Override
	protected void hideAttachment() {
		// Hiding the parent also stops the nested fallback panel from rendering.
		objectTag.setVisible(false);
	}

}
