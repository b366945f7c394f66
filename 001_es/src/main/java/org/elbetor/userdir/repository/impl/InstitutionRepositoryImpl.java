/*
 * Hibernate repository of institutions. The base class supplies the generic finders, and this
 * class supplies the persisted class and a default order property. findByCode narrows the base
 * class's prepared criteria to an exact code match. The two authority queries read the authority
 * entity by its organization value. One counts the matching rows; the other projects each row's
 * login and authority and groups them into a sorted map of sorted sets.
 */
package org.elbetor.userdir.repository.impl;

import es.ralranor.auth.impl.spring.AuthorityEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.elbetor.commons.repository.ext.impl.BaseRepositorySpringImplExt;
import org.elbetor.userdir.domain.Institution;
import org.elbetor.userdir.repository.InstitutionRepository;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Repositorio Hibernate de las instituciones. Los filtros de la tabla (código y nombre) se
 * resuelven con la búsqueda por propiedad de la clase base.
 */
public class InstitutionRepositoryImpl extends BaseRepositorySpringImplExt<Institution> implements
		InstitutionRepository {

	@Override
	public Class<Institution> getPersistedClass() {
		return Institution.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "name";
	}

	@Override
	public List<Institution> findByCode(String code) {
		// An equality restriction, so the match is exact. Every institution sharing the code is
		// returned, not just one.
		return findByCriteria(prepareCriteria().add(Restrictions.eq("code", code)));
	}

	@Override
	public int countUserAuthorities(String idInstitution) {
		// The institution id arrives as a String and is compared with the authority's organization
		// property. The rowCount projection turns the query into a single number.
		DetachedCriteria criteria = DetachedCriteria.forClass(AuthorityEntity.class)
				.add(Restrictions.eq("organization", idInstitution))
				.setProjection(Projections.rowCount());
		Number count = getHibernateTemplate().executeWithNativeSession(
				session -> (Number) criteria.getExecutableCriteria(session).uniqueResult());
		// A null result counts as zero. The Number is narrowed to int for the caller.
		return count == null ? 0 : count.intValue();
	}

	@Override
	public Map<String, Set<String>> findUserRoles(String idInstitution) {
		// createAlias joins each authority to its user (an inner join by default in Hibernate), so
		// authorities without a user give no row. The projection list puts the login at index 0
		// and the authority at index 1, in the order the properties are added.
		DetachedCriteria criteria = DetachedCriteria.forClass(AuthorityEntity.class)
				.createAlias("user", "u")
				.add(Restrictions.eq("organization", idInstitution))
				.setProjection(Projections.projectionList()
						.add(Projections.property("u.username"))
						.add(Projections.property("authority")));
		// The detached criteria is bound to the live session only here, inside the template
		// callback.
		List<?> rows = getHibernateTemplate().executeWithNativeSession(session -> {
			Criteria executable = criteria.getExecutableCriteria(session);
			return executable.list();
		});
		// TreeMap keeps logins sorted, and TreeSet sorts each user's roles and drops repeats. For
		// example, the rows (ana, ADMIN), (ana, READER), (ana, ADMIN) and (bea, READER) give
		// {ana=[ADMIN, READER], bea=[READER]}. No rows give an empty map.
		Map<String, Set<String>> userRoles = new TreeMap<String, Set<String>>();
		for (Object row : rows) {
			Object[] columns = (Object[]) row;
			String username = (String) columns[0];
			String role = (String) columns[1];
			userRoles.computeIfAbsent(username, key -> new TreeSet<String>()).add(role);
		}
		return userRoles;
	}
}
