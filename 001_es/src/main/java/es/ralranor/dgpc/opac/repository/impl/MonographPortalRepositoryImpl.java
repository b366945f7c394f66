/*
 * Repository for MonographPortal entities, looked up by short description and counted per linked
 * fixed search.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.domain.MonographPortal;
import es.ralranor.dgpc.opac.repository.MonographPortalRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class MonographPortalRepositoryImpl extends BaseRepositorySpringImpl<MonographPortal> implements MonographPortalRepository{

	@Override
	public String getDefaultOrderBy() {
		return "shortDesc";
	}
	
	@Override
	public MonographPortal findByShortDesc(String shortDesc) {
		DetachedCriteria detachedCriteria = prepareCriteria();
		// eqOrIsNull turns a null shortDesc into an is-null test, so a null argument finds a
		// portal without a short description.
		detachedCriteria.add(Restrictions.eqOrIsNull("shortDesc", shortDesc));
		List<MonographPortal> list = findByCriteria(detachedCriteria);
		// checks if there are results to return
		if (list.isEmpty()) {
			return null;
		}
		// When several portals share the short description, only the first in the returned list is
		// given back.
		return list.get(0);
	}

	@Override
	public int countByFixedSearch(Integer idFixedSearch) {
		DetachedCriteria detachedCriteria=this.prepareCriteria();
		// Counts the portals whose fixedSearch association has the given id.
		detachedCriteria.add(Restrictions.eq("fixedSearch.idFixedSearch", idFixedSearch));
		return this.countByCriteria(detachedCriteria);
	}

	@Override
	public Class<MonographPortal> getPersistedClass() {
		return MonographPortal.class;
	}


	
	
}
