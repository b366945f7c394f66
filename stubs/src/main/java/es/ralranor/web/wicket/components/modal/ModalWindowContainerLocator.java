/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;

/**
 * Busca, desde un componente hacia arriba, el {@link IModalWindowContainer} donde se ponen sus
 * ventanas modales: el propio componente, el primero de sus padres que lo sea o la página.
 */
public final class ModalWindowContainerLocator {

	private ModalWindowContainerLocator() {
	}

	/**
	 * @throws IllegalStateException
	 *             si ni el componente, ni sus padres, ni su página tienen hueco para ventanas
	 *             modales
	 */
	public static IModalWindowContainer get(Component component) {
		if (component == null) {
			throw new IllegalArgumentException("component can't be null");
		}
		if (component instanceof IModalWindowContainer) {
			return (IModalWindowContainer) component;
		}
		for (MarkupContainer parent = component.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof IModalWindowContainer) {
				return (IModalWindowContainer) parent;
			}
		}
		throw new IllegalStateException("No IModalWindowContainer found for component " + component.getPageRelativePath()
				+ ": its page must implement " + IModalWindowContainer.class.getName());
	}
}
