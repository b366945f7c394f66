/*
 * Runs QueryDef queries on Hibernate. buildCriteria turns each search term into a restriction on a
 * DetachedCriteria, the sort term is mapped to a property name, and the inherited findByCriteria
 * and countByCriteria execute the result. Find and count share buildCriteria, so a page and its
 * total apply the same restrictions. Each term's condition comes from the optional locator; when
 * the locator has none, a fallback built from the term's name is used.
 */
package org.elbetor.commons.repository.ext.impl;

import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;
import java.util.Map;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.commons.repository.ext.ISearchTermCondition;
import org.elbetor.commons.repository.ext.impl.termconditions.IlikeSearchTermCondition;
import org.elbetor.commons.type.QueryDef;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Repositorio Hibernate que consulta por {@link QueryDef}. Each search term goes through the condition
 * that the {@link SearchTermConditionLocator} gives for it; a term without one compares the
 * property named after the term (NAME is "name", ARCHIVE_CODE is "archiveCode"): case-insensitive
 * "contains" for text, equality otherwise. The sort term names the sort property the same way.
 */
public abstract class BaseRepositorySpringImplExt<T> extends BaseRepositorySpringImpl<T> implements
        IEntityRepositoryExt<T> {

    private static final Logger log = LoggerFactory.getLogger(BaseRepositorySpringImplExt.class);

    /**
     * May stay unset, in which case every term takes the fallback condition.
     */
    private SearchTermConditionLocator<?> searchTermConditionLocator;

    public void setSearchTermConditionLocator(SearchTermConditionLocator<?> searchTermConditionLocator) {
        this.searchTermConditionLocator = searchTermConditionLocator;
    }

    public SearchTermConditionLocator<?> getSearchTermConditionLocator() {
        return searchTermConditionLocator;
    }

    @Override
    public List<T> findByQueryDef(QueryDef<?, ?> queryDef, int first, int count) {
        if (log.isDebugEnabled()) {
            log.debug("findByQueryDef() - {} first={} count={}", queryDef, first, count);
        }
        DetachedCriteria criteria = buildCriteria(queryDef);
        // Without a query or a sort term, null and true go to findByCriteria unchanged.
        String orderBy = null;
        boolean ascending = true;
        if (queryDef != null && queryDef.getSortTerm() != null) {
            orderBy = toPropertyName(queryDef.getSortTerm());
            ascending = queryDef.isAscending();
        }
        return findByCriteria(criteria, orderBy, ascending, first, count);
    }

    @Override
    public int countByQueryDef(QueryDef<?, ?> queryDef) {
        return countByCriteria(buildCriteria(queryDef));
    }

    /**
     * The criteria with one restriction per search term of the query.
     */
    protected DetachedCriteria buildCriteria(QueryDef<?, ?> queryDef) {
        DetachedCriteria criteria = prepareCriteria();
        if (queryDef == null) {
            return criteria;
        }
        // Only terms holding a value reach this loop, in the order they were set, since QueryDef
        // drops null and blank values.
        for (Map.Entry<?, Object> term : queryDef.getSearchTerms().entrySet()) {
            Criterion criterion = getCondition(term.getKey()).toCriterion(term.getValue());
            // A condition may give null, for example for blank text, and then the term restricts
            // nothing.
            if (criterion != null) {
                criteria.add(criterion);
            }
        }
        return criteria;
    }

    private ISearchTermCondition getCondition(final Object searchTermType) {
        ISearchTermCondition condition = searchTermConditionLocator == null ? null
                : searchTermConditionLocator.getCondition(searchTermType);
        if (condition != null) {
            return condition;
        }
        final String property = toPropertyName(searchTermType);
        // Fallback: text becomes a case-insensitive contains match and any other value an
        // equality; null adds no restriction.
        return value -> {
            if (value instanceof String) {
                return new IlikeSearchTermCondition(property).toCriterion(value);
            }
            return value == null ? null : Restrictions.eq(property, value);
        };
    }

    /**
     * Property named by a term constant: ARCHIVE_CODE gives "archiveCode".
     */
    protected static String toPropertyName(Object term) {
        // Enum constants are read through name(), so an overridden toString does not change the
        // property.
        String name = term instanceof Enum ? ((Enum<?>) term).name() : term.toString();
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : name.toCharArray()) {
            // An underscore capitalises the next character unless nothing has been written yet.
            // ARCHIVE_CODE gives archive, then C stays upper and ODE is lowered, so archiveCode;
            // _NAME gives name.
            if (c == '_') {
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
                upper = false;
            }
        }
        return sb.toString();
    }

}
