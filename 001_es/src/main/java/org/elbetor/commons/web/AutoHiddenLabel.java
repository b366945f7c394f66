package org.elbetor.commons.web;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.string.Strings;

/**
 * Etiqueta que se oculta cuando su valor está vacío. Sin modelo propio toma el del contenedor (CompoundPropertyModel).
 */
public class AutoHiddenLabel extends Label {

	private static final long serialVersionUID = 1L;

	public AutoHiddenLabel(String id) {
		super(id);
	}

	public AutoHiddenLabel(String id, String label) {
		super(id, label);
	}

	public AutoHiddenLabel(String id, IModel<?> model) {
		super(id, model);
	}

	@Override
	public boolean isVisible() {
		// Also hidden when the model value renders as null or empty. An explicit setVisible(false)
		// still hides the label.
		return super.isVisible() && !Strings.isEmpty(getDefaultModelObjectAsString());
	}
}
