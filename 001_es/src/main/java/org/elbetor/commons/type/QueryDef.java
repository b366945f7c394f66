package org.elbetor.commons.type;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Definición de una consulta sobre una entidad: the values of its search terms, keyed by the search
 * term type S, and one sort term of type O with its direction. Filter panels write the terms and
 * the table writes the sort; the repository turns it into criteria. Compared by value, so it can
 * take part in page requests.
 *
 * @param <S> search term type (an enum of the searchable terms)
 * @param <O> sort term type (an enum of the sortable columns)
 */
public class QueryDef<S, O> implements Serializable {

    private static final long serialVersionUID = 5532870146021398512L;

    /**
     * Keeps the order the terms were first set in. Setting a term that is already there keeps its
     * place.
     */
    private final Map<S, Object> searchTerms = new LinkedHashMap<S, Object>();

    private O sortTerm;

    /**
     * Ascending by default. setSortTerm keeps the current direction.
     */
    private boolean ascending = true;

    public QueryDef() {
    }

    /**
     * Value of one search term, or null when the query does not filter on it.
     */
    public Object getSearchTerm(S searchTermType) {
        return searchTerms.get(searchTermType);
    }

    /**
     * Sets the value of one search term; a null value, or a blank string, takes the term out of the
     * query.
     */
    public void setSearchTerm(S searchTermType, Object value) {
        // Blank text is removed, not stored, so hasSearchTerm is true only for values that filter.
        // Other empty values, such as empty collections, are kept.
        if (value == null || (value instanceof String && ((String) value).trim().isEmpty())) {
            searchTerms.remove(searchTermType);
        } else {
            searchTerms.put(searchTermType, value);
        }
    }

    /**
     * The search terms that carry a value, in the order they were set (read only).
     */
    public Map<S, Object> getSearchTerms() {
        // This is a read-only view, so it follows later changes to this query.
        return Collections.unmodifiableMap(searchTerms);
    }

    public boolean hasSearchTerm(S searchTermType) {
        return searchTerms.containsKey(searchTermType);
    }

    public void clearSearchTerms() {
        searchTerms.clear();
    }

    public O getSortTerm() {
        return sortTerm;
    }

    public void setSortTerm(O sortTerm) {
        this.sortTerm = sortTerm;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Sets sort term and direction at once.
     */
    public void setSort(O sortTerm, boolean ascending) {
        this.sortTerm = sortTerm;
        this.ascending = ascending;
    }

    @Override
    public int hashCode() {
        // Built on the same fields as equals. Search term values need value equality of their own,
        // and a QueryDef changed while held in a hash set or map can no longer be found there.
        return Objects.hash(searchTerms, sortTerm, ascending);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass, not instanceof, so a subclass never equals a plain QueryDef.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QueryDef<?, ?> other = (QueryDef<?, ?>) obj;
        // Map equality ignores the order the terms were set in.
        return ascending == other.ascending && Objects.equals(sortTerm, other.sortTerm)
                && searchTerms.equals(other.searchTerms);
    }

    @Override
    public String toString() {
        return "QueryDef [searchTerms=" + searchTerms + ", sortTerm=" + sortTerm + ", ascending=" + ascending + "]";
    }

}
