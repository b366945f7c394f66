/*
 * Turns Item persistence steps into Spring application events. Spring hands over the publisher
 * through the ApplicationEventPublisherAware callback, and after that a persist is announced as an
 * ItemUpdateEvent and a coming delete as an ItemDeleteEvent.
 */
package es.ralranor.dgpc.opac.repository.impl.publisher;

import es.ralranor.dgpc.opac.repository.publisher.ItemPublisher;

import org.elbetor.commons.domain.Item;
import org.elbetor.commons.event.ItemDeleteEvent;
import org.elbetor.commons.event.ItemUpdateEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

/**
 * Implementación de un publicador de eventos de entidades tipo
 * Item.
 *
 */
public class ItemPublisherImpl implements
		ApplicationEventPublisherAware,
		ItemPublisher {

	/**
	 * Stays null until Spring calls setApplicationEventPublisher, so both publish methods need
	 * that call to have happened first.
	 */
	private ApplicationEventPublisher publisher;
	
	@Override
	public void setApplicationEventPublisher(
			ApplicationEventPublisher applicationEventPublisher) {
		this.publisher=applicationEventPublisher;
	}

	@Override
	public void publishAfterPersistEvent(Item i) {
		publisher.publishEvent(new ItemUpdateEvent(i));		
	}

	@Override
	public void publishBeforeDeleteEvent(Item i) {
		// Published before the delete, so listeners still receive the Item while it exists.
		publisher.publishEvent(new ItemDeleteEvent(i));
	}

	
}
