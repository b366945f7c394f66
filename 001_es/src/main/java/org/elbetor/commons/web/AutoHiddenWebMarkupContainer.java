package org.elbetor.commons.web;

import java.util.Iterator;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;

/**
 * Contenedor que se oculta cuando no tiene ningún hijo visible (un bloque de enlaces sin permisos, un área de la
 * ficha sin datos).
 */
public class AutoHiddenWebMarkupContainer extends WebMarkupContainer {

	private static final long serialVersionUID = 1L;

	public AutoHiddenWebMarkupContainer(String id) {
		super(id);
	}

	@Override
	public boolean isVisible() {
		if (!super.isVisible()) {
			return false;
		}
		// Only direct children are checked. A child counts only if it is visible and render
		// authorization allows it, so a block of unauthorized links hides itself.
		for (Iterator<? extends Component> children = iterator(); children.hasNext();) {
			Component child = children.next();
			if (child.isVisible() && child.isRenderAllowed()) {
				return true;
			}
		}
		return false;
	}
}
