/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.model;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

/**
 * Modelo que lee y escribe el objeto del modelo de un componente cuando se le pide, no al crearse:
 * sirve aunque al componente se le ponga o cambie el modelo después.
 */
public class LazyModel<T> implements IModel<T> {

	private static final long serialVersionUID = 1L;

	private final Component component;

	public LazyModel(Component component) {
		this.component = component;
	}

	@SuppressWarnings("unchecked")
	public T getObject() {
		return (T) component.getDefaultModelObject();
	}

	public void setObject(T object) {
		component.setDefaultModelObject(object);
	}

	public void detach() {
		// El modelo del componente se desliga con el componente.
	}
}
