package org.elbetor.commons.web.event;

/**
 * Evento entre componentes Wicket: lo lanza un componente y lo reciben los {@link IEventSink} que lo contienen.
 */
public interface IEvent<T> {

	/**
	 * The value the source passed to Events.bubble, of any type.
	 */
	T getPayload();
}
