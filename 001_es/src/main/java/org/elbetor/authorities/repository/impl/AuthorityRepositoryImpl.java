/*
 * Hibernate repository for authorities. The base class runs searches, and this class supplies the
 * persisted class, the default order by title, an exact type and title lookup, and the conditions
 * for the TYPE and ID_ENTITY search terms.
 */
package org.elbetor.authorities.repository.impl;

import java.util.Collection;
import java.util.List;

import org.elbetor.authorities.domain.Authority;
import org.elbetor.authorities.repository.AuthorityRepository;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.repository.ext.impl.BaseRepositorySpringImplExt;
import org.elbetor.commons.repository.ext.impl.SearchTermConditionLocator;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Repositorio Hibernate de autoridades. El título se filtra por "contiene" sin distinguir
 * mayúsculas, el tipo por la lista de tipos admitidos y el identificador por igualdad.
 */
public class AuthorityRepositoryImpl extends BaseRepositorySpringImplExt<Authority> implements AuthorityRepository {

	private static final Logger log = LoggerFactory.getLogger(AuthorityRepositoryImpl.class);

	public AuthorityRepositoryImpl() {
		// Registered here so the base class's searches can turn TYPE and ID_ENTITY terms into the
		// conditions below.
		setSearchTermConditionLocator(new AuthoritySearchTermConditionLocator());
	}

	@Override
	public Class<Authority> getPersistedClass() {
		return Authority.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "title";
	}

	@Override
	public List<Authority> findByTypeAndTitle(AuthorityType type, String title) {
		// Exact equality on both columns, unlike the search filter; it returns a list, which the
		// service reduces to its first element.
		return findByCriteria(prepareCriteria().add(Restrictions.eq("type", type)).add(Restrictions.eq("title", title)));
	}

	/**
	 * Condiciones de los términos que no son texto.
	 */
	private static final class AuthoritySearchTermConditionLocator extends
			SearchTermConditionLocator<AuthoritySearchTermType> {

		private static final long serialVersionUID = 1L;

		AuthoritySearchTermConditionLocator() {
			add(AuthoritySearchTermType.TYPE, value -> {
				if (value instanceof Collection) {
					// A collection becomes an IN on type, while an empty collection gives null,
					// the same result as a null value, instead of an IN with no values.
					return ((Collection<?>) value).isEmpty() ? null : Restrictions.in("type", (Collection<?>) value);
				}
				return value == null ? null : Restrictions.eq("type", value);
			});
			add(AuthoritySearchTermType.ID_ENTITY, value -> {
				if (value == null) {
					return null;
				}
				try {
					// The value is trimmed and parsed, so " 42 " becomes idEntity = 42.
					return Restrictions.eq("idEntity", Integer.valueOf(value.toString().trim()));
				} catch (NumberFormatException e) {
					log.warn("Invalid authority id filter: {}", value);
					// An unparseable id such as "abc" yields a condition that is always false, so
					// the search finds nothing instead of ignoring the filter.
					return Restrictions.sqlRestriction("1=0");
				}
			});
		}
	}
}
