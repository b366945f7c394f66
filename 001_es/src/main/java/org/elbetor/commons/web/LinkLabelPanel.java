/*
 * Panel with a link wrapping a label, both made by subclasses on first render, after subclass
 * constructors have finished.
 */
package org.elbetor.commons.web;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Enlace con una etiqueta dentro; las subclases crean los dos.
 */
public abstract class LinkLabelPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public LinkLabelPanel(String id) {
		super(id);
	}

	@Override
	protected void onBeforeRender() {
		// Later renders skip this; adding a second "link" child would fail.
		if (get("link") == null) {
			Link<?> link = newLink("link");
			link.add(newLabelLink("label"));
			add(link);
		}
		super.onBeforeRender();
	}

	protected abstract Link<?> newLink(String id);

	protected abstract Label newLabelLink(String id);
}
