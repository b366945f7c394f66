package org.elbetor.commons.repository.ext;

import org.hibernate.criterion.Criterion;

/**
 * Turns the value of one search term into a restriction of the query.
 */
public interface ISearchTermCondition {

    /**
     * The restriction for this value, or null when the value adds none.
     */
    Criterion toCriterion(Object value);

}
