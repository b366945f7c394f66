/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl;

import es.ralranor.repository.IEntityHierarchicalRepository;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Repositorio de entidades en árbol: cada entidad apunta a su padre por la propiedad que da
 * {@link #getParentProperty()}; las raíces tienen el padre a null.
 */
public abstract class BaseHierarchicalRepositorySpringImpl<T> extends BaseRepositorySpringImpl<T>
		implements IEntityHierarchicalRepository<T> {

	/**
	 * @return nombre de la propiedad que referencia a la entidad padre
	 */
	public abstract String getParentProperty();

	@Override
	public List<T> findChildren(Integer idParent, int firstResult, int maxResults) {
		return findByCriteria(prepareChildrenCriteria(idParent), firstResult, maxResults);
	}

	@Override
	public int countChildren(Integer idParent) {
		return countByCriteria(prepareChildrenCriteria(idParent));
	}

	/**
	 * Consulta de los hijos directos de idParent (de las raíces si es null).
	 */
	protected DetachedCriteria prepareChildrenCriteria(Integer idParent) {
		DetachedCriteria criteria = prepareCriteria();
		if (idParent == null) {
			criteria.add(Restrictions.isNull(getParentProperty()));
		} else {
			// "id" designa en Hibernate el identificador de la entidad asociada, se llame como se llame.
			criteria.add(Restrictions.eq(getParentProperty() + ".id", idParent));
		}
		return criteria;
	}
}
