package org.elbetor.commons.repository.ext.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.elbetor.commons.repository.ext.ISearchTermCondition;

/**
 * Which condition applies each search term of an entity's queries. Subclasses register their
 * conditions in the constructor with {@link #add}.
 *
 * @param <S> search term type
 */
public class SearchTermConditionLocator<S> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The map is keyed by the term itself, so keys need working equals and hashCode. Enums have
     * them.
     */
    private final Map<S, ISearchTermCondition> conditions = new HashMap<S, ISearchTermCondition>();

    protected void add(S searchTermType, ISearchTermCondition condition) {
        // A second add for the same term replaces the first.
        conditions.put(searchTermType, condition);
    }

    /**
     * The condition for the search term, or null when none is registered.
     */
    public ISearchTermCondition getCondition(Object searchTermType) {
        // Takes Object so callers need no cast. A key of another type simply finds nothing.
        return conditions.get(searchTermType);
    }

}
