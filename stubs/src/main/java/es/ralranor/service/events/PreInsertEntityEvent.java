/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.events;

import org.springframework.context.ApplicationEvent;

/**
 * Evento que publica el servicio de entidades antes de dar de alta una entidad; el DTO (origen del evento) aún se puede modificar.
 */
public class PreInsertEntityEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public PreInsertEntityEvent(Object entityDTO) {
		super(entityDTO);
	}
}
