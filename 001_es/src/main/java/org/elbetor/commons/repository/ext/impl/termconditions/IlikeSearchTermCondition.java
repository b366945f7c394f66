/*
 * Builds a Hibernate ilike restriction that matches when the trimmed text of the value appears
 * anywhere in the named property, ignoring case. Null and blank values produce no restriction at
 * all.
 */
package org.elbetor.commons.repository.ext.impl.termconditions;

import java.io.Serializable;

import org.elbetor.commons.repository.ext.ISearchTermCondition;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Case-insensitive "contains" condition on one property: the value's text may appear anywhere in it.
 */
public class IlikeSearchTermCondition implements ISearchTermCondition, Serializable {

    private static final long serialVersionUID = 1L;

    private final String propertyName;

    public IlikeSearchTermCondition(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Criterion toCriterion(Object value) {
        // Returning null tells the caller that this value adds no restriction.
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return Restrictions.ilike(propertyName, value.toString().trim(), MatchMode.ANYWHERE);
    }

}
