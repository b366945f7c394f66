/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl;

import es.ralranor.repository.IEntityRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Repositorio de lectura y escritura sobre Hibernate 5 a través del HibernateTemplate de Spring.
 */
public abstract class BaseRepositorySpringImpl<T> extends BaseReadOnlyRepositorySpringImpl<T>
		implements IEntityRepository<T> {

	private static final Logger log = LoggerFactory.getLogger(BaseRepositorySpringImpl.class);

	/**
	 * Inserta la entidad si es nueva (Hibernate le asigna id al guardarla) o la asocia a la sesión
	 * para que sus cambios se escriban al confirmar la transacción.
	 */
	@Override
	public void persist(T transientInstance) {
		if (transientInstance == null) {
			throw new IllegalArgumentException("transientInstance must not be null");
		}
		getHibernateTemplate().saveOrUpdate(transientInstance);
	}

	/**
	 * Borra la entidad; una entidad nula (no encontrada en base de datos) se ignora.
	 */
	@Override
	public void delete(T persistentInstance) {
		if (persistentInstance == null) {
			log.warn("delete() - null {} ignored", getPersistedClass().getSimpleName());
			return;
		}
		getHibernateTemplate().delete(persistentInstance);
	}
}
