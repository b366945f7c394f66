/*
 * Repository for FixedSearch entities: besides id lookup and a default sort by title, it lists the
 * searches of one type that are enabled.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.domain.FixedSearch;
import es.ralranor.dgpc.opac.repository.FixedSearchRepository;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FixedSearchRepositoryImpl 
		extends BaseRepositorySpringImpl<FixedSearch> 
		implements FixedSearchRepository {
	
	@Override
	public String getDefaultOrderBy() {
		return "title";
	}

	@Override
	public FixedSearch findById(Integer id) {
		return findEntityById(id);
	}

	@Override
	public Class<FixedSearch> getPersistedClass() {
		return FixedSearch.class;
	}
	
	@Override
	public List<FixedSearch> findEnabledByType(FixedSearchType type) {
		// Both restrictions go on the same criteria, so only searches matching the given type and
		// with enabled set to true are returned; disabled ones are left out.
		DetachedCriteria detachedCriteria = prepareCriteria();
		detachedCriteria.add(Restrictions.eq("type", type));
		detachedCriteria.add(Restrictions.eq("enabled", true));
		return findByCriteria(detachedCriteria);
	}

}
