/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.events;

import org.springframework.context.ApplicationEvent;

/**
 * Evento que publica el servicio de entidades después de borrar una entidad; el origen es el DTO de la entidad borrada.
 */
public class PostDeleteEntityEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public PostDeleteEntityEvent(Object entityDTO) {
		super(entityDTO);
	}
}
