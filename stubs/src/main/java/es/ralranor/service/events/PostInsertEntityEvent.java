/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.events;

import org.springframework.context.ApplicationEvent;

/**
 * Evento que publica el servicio de entidades después de dar de alta una entidad; el origen es el DTO guardado, ya con su id.
 */
public class PostInsertEntityEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public PostInsertEntityEvent(Object entityDTO) {
		super(entityDTO);
	}
}
