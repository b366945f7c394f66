/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.impl;

import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.IEntityService;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.events.PostDeleteEntityEvent;
import es.ralranor.service.events.PostInsertEntityEvent;
import es.ralranor.service.events.PostUpdateEntityEvent;
import es.ralranor.service.events.PreInsertEntityEvent;
import es.ralranor.service.events.PreUpdateEntityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicio de entidades sobre un repositorio: las subclases dan el repositorio, la entidad nueva y
 * la conversión entidad-DTO en los dos sentidos. Al guardar y borrar publica, por el
 * {@link ApplicationEventPublisher} de Spring, los eventos Pre/PostInsert, Pre/PostUpdate y
 * PostDelete con el DTO como origen.
 *
 * @param <E> tipo de la entidad
 * @param <D> tipo del DTO
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public abstract class EntityServiceImpl<E, D extends IEntityDTO> implements IEntityService<D>,
		ApplicationEventPublisherAware {

	private static final Logger log = LoggerFactory.getLogger(EntityServiceImpl.class);

	private ApplicationEventPublisher applicationEventPublisher;

	/**
	 * @return una entidad nueva, sin guardar, con sus valores iniciales
	 */
	public abstract E getNewEntity();

	/**
	 * @return el repositorio de las entidades del servicio
	 */
	public abstract IEntityRepository<E> getRepository();

	/**
	 * Vuelca los datos del DTO en la entidad.
	 *
	 * @return la entidad actualizada
	 */
	public abstract E mergeDTO(E entity, D dto);

	/**
	 * @return el DTO de la entidad
	 */
	public abstract D toDTO(E entity);

	@Override
	public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
		this.applicationEventPublisher = applicationEventPublisher;
	}

	/**
	 * @return los DTOs de las entidades, en el mismo orden
	 */
	public List<D> toDTOList(Collection<E> entities) {
		List<D> dtos = new ArrayList<>(entities == null ? 0 : entities.size());
		if (entities != null) {
			for (E entity : entities) {
				dtos.add(toDTO(entity));
			}
		}
		return dtos;
	}

	@Override
	public D getEntity(Integer idEntity) {
		if (idEntity == null) {
			return null;
		}
		E entity = getRepository().findEntityById(idEntity);
		return entity == null ? null : toDTO(entity);
	}

	@Override
	public List<D> getEntities(String orderBy, boolean isAscending, int firstResult, int maxResults) {
		return toDTOList(getRepository().findAll(orderBy, isAscending, Math.max(firstResult, 0), maxResults));
	}

	@Override
	public int getEntitiesCount() {
		return getRepository().countAll();
	}

	@Override
	public D initNewEntity() {
		return toDTO(getNewEntity());
	}

	@Override
	public D initNewEntityFrom(Integer idEntityCopyOf) {
		D original = getEntity(idEntityCopyOf);
		return original == null ? initNewEntity() : initNewEntityFrom(original);
	}

	/**
	 * @return una copia independiente del DTO, sin id, que al guardarse da de alta otra entidad
	 */
	public D initNewEntityFrom(D original) {
		D copy = SerializationUtils.clone(original);
		copy.setIdEntity(null);
		return copy;
	}

	/**
	 * Comprobación común a todas las entidades: el DTO existe. Las subclases añaden las suyas.
	 */
	@Override
	public void validateEntity(D entityDTO, ValidationMode validationMode) {
		if (entityDTO == null) {
			throw new IllegalArgumentException("entityDTO must not be null");
		}
		if (validationMode == null) {
			throw new IllegalArgumentException("validationMode must not be null");
		}
	}

	/**
	 * Sin reglas propias: se puede borrar cualquier entidad. Las subclases añaden las suyas.
	 */
	@Override
	public void checkDeletableEntity(D entityDTO) {
		if (entityDTO == null) {
			throw new IllegalArgumentException("entityDTO must not be null");
		}
	}

	/**
	 * Una entidad es nueva si su DTO no tiene id o si no hay ninguna guardada con ese id (p. ej. una
	 * entidad que comparte id con otra ya guardada). El evento Pre* se publica antes de volcar el DTO
	 * en la entidad, así que los oyentes aún lo pueden completar. No valida: quien guarda llama antes
	 * a {@link #validateEntity}, y puede guardar igualmente si el usuario confirma un aviso.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public D saveEntity(D entityDTO) {
		if (entityDTO == null) {
			throw new IllegalArgumentException("entityDTO must not be null");
		}
		Integer idEntity = entityDTO.getIdEntity();
		E entity = idEntity == null ? null : getRepository().findEntityById(idEntity);
		boolean isNew = entity == null;

		D oldEntityDTO = null;
		if (isNew) {
			publish(new PreInsertEntityEvent(entityDTO));
			entity = getNewEntity();
		} else {
			// Se toma antes de volcar el DTO, cuando la entidad aún tiene los datos guardados.
			oldEntityDTO = toDTO(entity);
			publish(new PreUpdateEntityEvent(entityDTO));
		}

		entity = mergeDTO(entity, entityDTO);
		getRepository().persist(entity);
		D savedDTO = toDTO(entity);

		if (log.isDebugEnabled()) {
			log.debug("saveEntity() - {} #{}", isNew ? "inserted" : "updated", savedDTO.getIdEntity());
		}
		if (isNew) {
			publish(new PostInsertEntityEvent(savedDTO));
		} else {
			publish(new PostUpdateEntityEvent(savedDTO, oldEntityDTO));
		}
		return savedDTO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteEntity(D entityDTO) {
		checkDeletableEntity(entityDTO);
		E entity = getRepository().findEntityById(entityDTO.getIdEntity());
		if (entity == null) {
			log.warn("deleteEntity() - no entity #{} to delete", entityDTO.getIdEntity());
			return;
		}
		getRepository().delete(entity);
		log.debug("deleteEntity() - deleted #{}", entityDTO.getIdEntity());
		publish(new PostDeleteEntityEvent(entityDTO));
	}

	private void publish(ApplicationEvent event) {
		if (applicationEventPublisher == null) {
			log.debug("publish() - no event publisher, {} not published", event.getClass().getSimpleName());
			return;
		}
		applicationEventPublisher.publishEvent(event);
	}
}
