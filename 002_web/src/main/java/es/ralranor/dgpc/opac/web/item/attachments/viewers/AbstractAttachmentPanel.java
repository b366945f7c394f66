/*
 * Base panel for attachment viewers. It adds an "attachmentNotAvailable" container and, before
 * each render, reads the resource identifier from the default model and asks the injected store
 * whether it exists. If it exists, the message container is hidden. If not, a warning is logged
 * and the subclass hides its own control through hideAttachment(), so the message stays visible
 * instead.
 */
package es.ralranor.dgpc.opac.web.item.attachments.viewers;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAttachmentPanel extends Panel {

	private static final Logger log = LoggerFactory.getLogger(AbstractAttachmentPanel.class);

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;

	private final WebMarkupContainer messageImageNotAvailable = new WebMarkupContainer("attachmentNotAvailable");

	private static final long serialVersionUID = 1L;

	/**
	 * Ocultación del control para el archivo adjunto.
	 */
	protected abstract void hideAttachment();

	public AbstractAttachmentPanel(String id, IModel model) {
		super(id, model);
		// The message container starts out visible, so a subclass that never hides anything still
		// shows it when the resource is missing.
		add(messageImageNotAvailable);
	}

	@Override
	protected void onBeforeRender() {
		super.onBeforeRender();
		// The default model must hold a String identifier, or this cast fails.
		String resourceIdentifier = (String) getDefaultModel().getObject();
		if (log.isDebugEnabled()) {
			log.debug("onBeforeRender() - resourceIdentifier: {}", resourceIdentifier);
		}
		boolean imageExists = resourcesStore.exists(resourceIdentifier);
		if (imageExists) {
			messageImageNotAvailable.setVisible(false);
		} else {
			log.warn("Archivo adjunto ({}) no disponible", resourceIdentifier);
			// Each subclass decides which of its own components to hide.
			hideAttachment();
		}
	}
}
