/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Comprueba si una entidad se puede borrar pasando todas las reglas registradas, en el orden en que
 * se registraron; la primera que falla lanza su excepción. Un mismo bean sirve de registro y de
 * comprobador.
 *
 * @param <D> tipo del DTO de la entidad
 */
public class RelatedEntitiesChecker<D> implements RelatedEntitiesCheckerRegistry<D>, RelatedEntity<D> {

	private static final Logger log = LoggerFactory.getLogger(RelatedEntitiesChecker.class);

	private final List<RelatedEntity<D>> relatedEntities = new CopyOnWriteArrayList<>();

	@Override
	public void add(RelatedEntity<D> relatedEntity) {
		if (relatedEntity == null) {
			throw new IllegalArgumentException("relatedEntity must not be null");
		}
		relatedEntities.add(relatedEntity);
	}

	@Override
	public void checkIfEntityCanBeDeleted(D entity) {
		log.debug("checkIfEntityCanBeDeleted({}) - {} rules", entity, relatedEntities.size());
		for (RelatedEntity<D> relatedEntity : relatedEntities) {
			relatedEntity.checkIfEntityCanBeDeleted(entity);
		}
	}
}
