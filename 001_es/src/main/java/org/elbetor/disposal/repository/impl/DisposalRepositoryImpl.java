/*
 * Hibernate criteria queries over the entity. A single private builder makes the filter, so a page
 * of results and its total count always apply the same conditions.
 */
package org.elbetor.disposal.repository.impl;

import es.ralranor.repository.impl.BaseRepositorySpringImpl;
import es.ralranor.utils.Strings;

import java.util.List;

import org.elbetor.disposal.domain.Disposal;
import org.elbetor.disposal.repository.DisposalRepository;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Repositorio Hibernate de estudios de tipo.
 */
public class DisposalRepositoryImpl extends BaseRepositorySpringImpl<Disposal> implements DisposalRepository {

	@Override
	public Class<Disposal> getPersistedClass() {
		return Disposal.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "title";
	}

	@Override
	public List<Disposal> findByTitle(String title, Integer idDisposal, int first, int count) {
		return findByCriteria(buildCriteria(title, idDisposal), "title", true, first, count);
	}

	@Override
	public int countByTitle(String title, Integer idDisposal) {
		return countByCriteria(buildCriteria(title, idDisposal));
	}

	private DetachedCriteria buildCriteria(String title, Integer idDisposal) {
		DetachedCriteria criteria = prepareCriteria();
		if (!Strings.isEmpty(title)) {
			// Case-insensitive substring match on the trimmed text: "  arch " becomes "arch", and
			// MatchMode.ANYWHERE turns it into a %arch% pattern that also matches "Monarchy".
			criteria.add(Restrictions.ilike("title", title.trim(), MatchMode.ANYWHERE));
		}
		// A null id leaves the identifier unfiltered. Criteria restrictions are joined with AND,
		// so when both a title and an id are given, a row must meet both.
		if (idDisposal != null) {
			criteria.add(Restrictions.eq("idEntity", idDisposal));
		}
		return criteria;
	}
}
