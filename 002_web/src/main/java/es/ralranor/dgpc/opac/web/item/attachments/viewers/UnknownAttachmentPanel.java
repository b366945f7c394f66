/*
 * Shows the attachment's file name and a download link to its store URI. When the resource is
 * missing, both are hidden and the base class message remains.
 */
package es.ralranor.dgpc.opac.web.item.attachments.viewers;

import es.ralranor.utils.Files;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Archivos de tipo desconocido.
 */
public class UnknownAttachmentPanel extends AbstractAttachmentPanel {

	Label lbl;
	ExternalLink lnk;

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;

	private static final long serialVersionUID = 1L;

	public UnknownAttachmentPanel(String id,  IModel<String> model) {
		super(id, model);
		String resourceIdentifier = model.getObject();
		// Only the last part of the identifier's path is shown, not the full identifier.
		lbl = new Label("unknownAttachment", Files.getFileNameFromPath(resourceIdentifier));
		add(lbl);
		// The link URL is resolved once here, so later changes to the model do not change it.
		lnk = new ExternalLink("download", resourcesStore.getResourceURI(resourceIdentifier).toString());
		add(lnk);
	}

	/**
	 * Implementación de la ocultación del control para el archivo adjunto.
	 */
	@Override
	protected void hideAttachment() {
		// Both components are hidden together so that no download link is left for a missing file.
		lbl.setVisible(false);
		lnk.setVisible(false);
	}

}
