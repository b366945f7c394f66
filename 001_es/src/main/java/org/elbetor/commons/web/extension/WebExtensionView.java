package org.elbetor.commons.web.extension;

import java.io.Serializable;
import java.util.Optional;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Muestra lo que aporta cada implementación de un punto de extensión: el constructor recibe la implementación y el
 * id Wicket del componente, y devuelve el componente o nada.
 */
public class WebExtensionView<T extends WebExtensionPoint<T>> extends RepeatingView {

	private static final long serialVersionUID = 1L;

	public interface ComponentBuilder<T> extends Serializable {
		Optional<? extends Component> build(T extensionPoint, String wicketId);
	}

	@SpringBean
	private WebExtensionPointRegistry webExtensionPointRegistry;

	private final Class<T> extensionPoint;

	private final ComponentBuilder<T> builder;

	public WebExtensionView(String id, Class<T> extensionPoint, ComponentBuilder<T> builder) {
		super(id);
		this.extensionPoint = extensionPoint;
		this.builder = builder;
	}

	@Override
	protected void onBeforeRender() {
		// Rebuilt on every render, so the children follow the current registry and builder
		// results. removeAll keeps earlier renders from stacking duplicates.
		removeAll();
		for (T implementation : webExtensionPointRegistry.getExtensionPointsFor(extensionPoint)) {
			// Each implementation gets a fresh child id. When the builder returns empty, nothing
			// is added for it.
			builder.build(implementation, newChildId()).ifPresent(component -> add(component));
		}
		super.onBeforeRender();
	}
}
