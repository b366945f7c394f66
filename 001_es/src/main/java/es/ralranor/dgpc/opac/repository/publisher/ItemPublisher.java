package es.ralranor.dgpc.opac.repository.publisher;

import org.elbetor.commons.domain.Item;

/**
 * Interfaz para definir todo lo relacionado con los eventos de las entidades Item.
 */
public interface ItemPublisher {

    /**
     * Publishes the event for an Item after it has been persisted.
     */
    void publishAfterPersistEvent(Item entity);

    /**
     * Publishes the event for an Item before it is deleted, so listeners still receive the entity.
     */
    void publishBeforeDeleteEvent(Item entity);

}
