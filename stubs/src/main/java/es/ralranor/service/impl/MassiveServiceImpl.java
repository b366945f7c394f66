/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.impl;

import es.ralranor.service.IMassiveService;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicio de entidades que además aplica modificaciones masivas: a cada DTO le aplica todas las
 * modificaciones, en orden, y lo guarda con {@link #saveEntity}, de modo que cada cambio publica
 * sus eventos como un guardado normal.
 *
 * @param <E> tipo de la entidad
 * @param <D> tipo del DTO
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public abstract class MassiveServiceImpl<E, D extends IEntityDTO> extends EntityServiceImpl<E, D>
		implements IMassiveService<D> {

	private static final Logger log = LoggerFactory.getLogger(MassiveServiceImpl.class);

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveModifications(Iterator<D> items, List<ObjectModification<D>> modifications,
			IMassiveListener<D> listener) {
		if (items == null || modifications == null || listener == null) {
			throw new IllegalArgumentException("items, modifications and listener must not be null");
		}
		int saved = 0;
		while (items.hasNext()) {
			D item = items.next();
			if (listener.onBeforeUpdate(item)) {
				log.info("saveModifications() - stopped before item #{}", item.getIdEntity());
				break;
			}
			for (ObjectModification<D> modification : modifications) {
				modification.modify(item);
			}
			if (listener.onAfterUpdate(item)) {
				log.info("saveModifications() - stopped after modifying item #{}, not saved", item.getIdEntity());
				break;
			}
			D savedItem = saveEntity(item);
			saved++;
			listener.onAfterPersist(savedItem);
		}
		log.debug("saveModifications() - {} items saved with {} modifications", saved, modifications.size());
	}
}
