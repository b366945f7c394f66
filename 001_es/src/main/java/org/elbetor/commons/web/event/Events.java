package org.elbetor.commons.web.event;

import org.apache.wicket.Component;

/**
 * Lanza un evento hacia arriba: lo entrega a cada contenedor del componente que sea un {@link IEventSink}, del más
 * cercano a la página.
 */
public final class Events {

	private Events() {
	}

	public static <T> void bubble(Component source, final T payload) {
		IEvent<T> event = () -> payload;
		// Every enclosing sink gets the same event, nearest first, and none can stop it. The
		// source itself is never notified.
		for (Component parent = source.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof IEventSink) {
				((IEventSink) parent).onEvent(event);
			}
		}
	}
}
