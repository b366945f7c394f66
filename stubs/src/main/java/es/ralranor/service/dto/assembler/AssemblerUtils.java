/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto.assembler;

import es.ralranor.domain.IEntity;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.dto.IEntityDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilidades para llevar DTOs a las entidades del dominio.
 */
public final class AssemblerUtils {

	private static final Logger log = LoggerFactory.getLogger(AssemblerUtils.class);

	private AssemblerUtils() {
	}

	/**
	 * Vuelca los datos de un DTO en una entidad.
	 */
	public interface IToEntityMerger<E, D> {

		/**
		 * @param entity entidad a actualizar, o null para crear una nueva
		 * @return la entidad actualizada (o la creada)
		 */
		E merge(E entity, D dto);
	}

	/**
	 * Avisos de los cambios hechos en la colección de entidades, para mantener el otro extremo de la
	 * relación (p. ej. fijar el padre de las entidades añadidas).
	 */
	public interface Listener<E> {

		void added(E entity);

		void removed(E entity);
	}

	/**
	 * Deja la colección de entidades igual a la lista de DTOs, en el orden de los DTOs: cada DTO con
	 * id actualiza la entidad con ese id (la de la colección, o la del repositorio si no está en
	 * ella); cada DTO sin id, o cuyo id no existe, crea una entidad nueva. Las entidades que no
	 * corresponden a ningún DTO salen de la colección.
	 *
	 * @param entities colección de entidades del lado propietario de la relación
	 * @param dtos DTOs que debe reflejar la colección; null equivale a ninguno
	 * @param repository repositorio donde buscar las entidades que no están en la colección
	 * @param merger vuelca cada DTO en su entidad
	 * @param listener avisado de cada entidad añadida o quitada de la colección
	 */
	public static <E extends IEntity, D extends IEntityDTO> void mergeBidirectionalCollection(Collection<E> entities,
			Collection<D> dtos, IEntityRepository<E> repository, IToEntityMerger<E, D> merger, Listener<E> listener) {
		if (entities == null) {
			throw new IllegalArgumentException("entities collection must not be null");
		}

		Map<E, Boolean> previous = new IdentityHashMap<>();
		for (E entity : entities) {
			previous.put(entity, Boolean.TRUE);
		}

		List<E> merged = new ArrayList<>();
		List<E> added = new ArrayList<>();
		if (dtos != null) {
			for (D dto : dtos) {
				E entity = findEntity(entities, repository, dto.getIdEntity());
				boolean isNew = entity == null || !previous.containsKey(entity);
				entity = merger.merge(entity, dto);
				merged.add(entity);
				if (isNew) {
					added.add(entity);
				}
			}
		}

		Map<E, Boolean> kept = new IdentityHashMap<>();
		for (E entity : merged) {
			kept.put(entity, Boolean.TRUE);
		}
		List<E> removed = new ArrayList<>();
		for (E entity : entities) {
			if (!kept.containsKey(entity)) {
				removed.add(entity);
			}
		}

		entities.clear();
		entities.addAll(merged);

		if (log.isDebugEnabled()) {
			log.debug("mergeBidirectionalCollection() - {} entities, {} added, {} removed", merged.size(), added.size(),
					removed.size());
		}
		if (listener != null) {
			for (E entity : removed) {
				listener.removed(entity);
			}
			for (E entity : added) {
				listener.added(entity);
			}
		}
	}

	private static <E extends IEntity> E findEntity(Collection<E> entities, IEntityRepository<E> repository,
			Integer idEntity) {
		if (idEntity == null) {
			return null;
		}
		for (E entity : entities) {
			if (idEntity.equals(entity.getIdEntity())) {
				return entity;
			}
		}
		return repository == null ? null : repository.findEntityById(idEntity);
	}
}
