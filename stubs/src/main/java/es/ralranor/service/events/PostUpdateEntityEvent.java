/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.events;

import org.springframework.context.ApplicationEvent;

/**
 * Evento que publica el servicio de entidades después de guardar los cambios de una entidad; el
 * origen es el DTO guardado y {@link #getOldEntity()} el DTO de la entidad antes del cambio.
 */
public class PostUpdateEntityEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	private final transient Object oldEntity;

	public PostUpdateEntityEvent(Object entityDTO, Object oldEntityDTO) {
		super(entityDTO);
		this.oldEntity = oldEntityDTO;
	}

	/**
	 * @return el DTO de la entidad tal como estaba guardada antes del cambio
	 */
	public Object getOldEntity() {
		return oldEntity;
	}
}
