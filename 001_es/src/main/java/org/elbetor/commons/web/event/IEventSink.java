package org.elbetor.commons.web.event;

/**
 * Componente que recibe los eventos que lanzan los componentes que contiene.
 */
public interface IEventSink {

	/**
	 * Called for every event bubbled from inside, whatever its payload type.
	 */
	void onEvent(IEvent<?> event);
}
