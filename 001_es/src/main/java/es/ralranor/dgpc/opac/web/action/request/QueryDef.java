package es.ralranor.dgpc.opac.web.action.request;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search query definition: search terms, ordering, a payload map and an optional return target.
 * Equality and hash look only at the search terms, so two queries that differ only in order,
 * payload or backTo compare equal.
 */
public class QueryDef implements Serializable {
	private static final Logger log = LoggerFactory.getLogger(QueryDef.class);
	private static final long serialVersionUID = 8172289425502812881L;

	/**
	 * Shared instance whose lists are mutable copies; adding to it changes it for every user.
	 */
	public static final QueryDef EMPTY = new QueryDef();

	private final List<SearchTerm> searchTerms;
	private final List<SearchTermOrderBy> orderBy;
	private Map<QueryPayloadType, String> payload;
	private BackTo backTo;

	public QueryDef() {
		// The three empty collections are copied by the full constructor, so the new query can
		// still be modified.
		this(Collections.emptyList(), Collections.emptyList(), Collections.emptyMap(), null);
	}

	public QueryDef(QueryDef terms) {
		// Copies this query's lists, payload map and backTo; the search term objects themselves
		// are shared, not cloned.
		this(terms.getSearchTerms(), terms.getOrderBy(), terms.getPayload(), terms.getBackTo());
	}

	/**
	 * Creates a query definition with the given search terms and no ordering.
	 * 
	 * @param searchTerms
	 */
	public QueryDef(List<SearchTerm> searchTerms) {
		this(searchTerms, Collections.emptyList(), Collections.emptyMap(), null);
	}

	/**
	 * Full constructor; copies the given collections.
	 * 
	 * @param searchTerms
	 *            the collection of terms to perform the search.
	 * @param orderBy
	 *            the collection of terms to order the search by.
	 */
	private QueryDef(List<SearchTerm> searchTerms, List<SearchTermOrderBy> orderBy,
			Map<QueryPayloadType, String> payload, BackTo backTo) {
		// Payload has no null check, so a null payload fails when the HashMap copy is made.
		Assert.argumentNotNull(searchTerms, "searchTerms");
		Assert.argumentNotNull(orderBy, "orderBy");
		if (log.isDebugEnabled()) {
			log.debug("QueryDef(List, List) - searchTerms={}", searchTerms);
			log.debug("QueryDef(List, List) - orderBy={}", orderBy);
		}
		// Defensive copies so later changes to the caller's lists do not affect this query, and so
		// immutable inputs such as emptyList can be extended.
		this.searchTerms = new ArrayList<>(searchTerms);
		this.orderBy = new ArrayList<>(orderBy);
		this.payload = new HashMap<>(payload);
		this.backTo = ((backTo == null) ? null : new BackTo(backTo));
	}

	/**
	 * Sorts the {@link SearchTerm} list.
	 * 
	 * @param searchTerms
	 *            the search terms.
	 */
	private static void sortSearchTerms(List<SearchTerm> searchTerms) {
		// Orders by the term type's text, then by value with null values placed last, giving a
		// stable order for comparing term lists regardless of insertion order.
		Comparator<SearchTerm> c = new Comparator<SearchTerm>() {
			@Override
			public int compare(SearchTerm o1, SearchTerm o2) {
				SearchTermType type1 = o1.getKey();
				SearchTermType type2 = o2.getKey();
				int compareResult = type1.toString().compareTo(type2.toString());

				if (compareResult != 0) {
					return compareResult;
				}
				String s1 = o1.getValue();
				String s2 = o2.getValue();
				if (s1 == null) {
					return (s2 == null ? 0 : 1);
				} else if (s2 == null) {
					return -1;
				} else {
					return (s1.compareTo(s2));
				}
			}
		};
		Collections.sort(searchTerms, c);
	}

	/**
	 * @return the orderBy collection of terms to order the search by.
	 */
	public List<SearchTermOrderBy> getOrderBy() {
		if (log.isDebugEnabled()) {
			log.debug("getOrderBy()={}", orderBy);
		}
		// Returns the live list; changes by the caller alter this query.
		return orderBy;
	}

	/**
	 * @param orderBy
	 *            the collection of terms to order the search by to set
	 */
	public void setOrderBy(List<SearchTermOrderBy> orderBy) {
		Assert.argumentNotNull(orderBy, "orderBy");
		if (log.isDebugEnabled()) {
			log.debug("setOrderBy(List)={}", orderBy);
		}
		// Replaces contents in place so the field stays final and references handed out earlier
		// see the new ordering.
		this.orderBy.clear();
		this.orderBy.addAll(orderBy);
	}

	/**
	 * @return the searchTerms
	 */
	public List<SearchTerm> getSearchTerms() {
		// Returns the live list; changes by the caller alter this query.
		return searchTerms;
	}

	/**
	 * Adds a {@link SearchTermType} to the {@link #getSearchTerms()} collection.
	 * 
	 * @param searchTermType
	 *            the {@link SearchTermType} to be added.
	 * @param value
	 *            the value assigned to the {@link SearchTermType}.
	 * @return this query definition.
	 * @throws IllegalArgumentException
	 *             if the {@link SearchTermType} is null.
	 */
	public QueryDef add(SearchTermType searchTermType, String value) {
		Assert.argumentNotNull(searchTermType, "searchTermType");
		SearchTerm newSearchTerm = SearchTermFactory.createSearchTerm(searchTermType, value);
		return add(newSearchTerm);
	}

	/**
	 * Adds a {@link SearchTerm} to the {@link #getSearchTerms()} collection.
	 * 
	 * @param newSearchTerm
	 *            the {@link SearchTerm} to be added.
	 * @return this query definition.
	 * @throws IllegalArgumentException
	 *             if the {@link SearchTerm} is null.
	 */
	public QueryDef add(SearchTerm newSearchTerm) {
		Assert.argumentNotNull(newSearchTerm, "newSearchTerm");
		// Duplicate terms, as judged by SearchTerm.equals, are ignored, so the list holds each
		// term at most once.
		if (!searchTerms.contains(newSearchTerm)) {
			searchTerms.add(newSearchTerm);
		}
		return this;
	}

	/**
	 * Adds a {@link SearchTermOrderBy} to the {@link #getOrderBy()} collection.
	 * 
	 * @param addedOrderBy
	 *            the {@link SearchTermOrderBy} to be added.
	 * @return this query definition.
	 * @throws IllegalArgumentException
	 *             if the {@link SearchTermOrderBy} is null.
	 */
	public QueryDef add(SearchTermOrderBy addedOrderBy) {
		Assert.argumentNotNull(addedOrderBy, "addedOrderBy");
		// At most one ordering per field: an existing entry for the same field is dropped before
		// the new one is appended at the end.
		remove(addedOrderBy.getField());
		orderBy.add(addedOrderBy);
		return this;
	}

	/**
	 * Removes a {@link SearchTerm} from the {@link #getSearchTerms()} collection.
	 * 
	 * @param searchTerm
	 *            the {@link SearchTerm} to be removed.
	 * @return this query definition.
	 * @throws IllegalArgumentException
	 *             if the {@link SearchTerm} is null.
	 */
	public QueryDef remove(SearchTerm searchTerm) {
		Assert.argumentNotNull(searchTerm, "searchTerm");
		searchTerms.remove(searchTerm);
		return this;
	}

	/**
	 * Removes a {@link SearchTermOrderBy} from the {@link #getOrderBy()} collection.
	 * 
	 * @param orderBy
	 *            the {@link SearchTermOrderBy} to be removed.
	 * @return this query definition.
	 */
	public QueryDef remove(SearchTermOrderBy orderBy) {
		return remove(orderBy.getField());
	}

	/**
	 * Drops every term whose value is empty, judged by Strings.isEmpty.
	 */
	public QueryDef removeNullValues() {
		// Iterates over a copy because removing from the list being iterated would throw
		// ConcurrentModificationException.
		List<SearchTerm> copyTerms = new ArrayList<>(this.searchTerms);
		for (SearchTerm term : copyTerms) {
			if (Strings.isEmpty(term.getValue())) {
				searchTerms.remove(term);
			}
		}
		return this;
	}

	public QueryDef makeCopy() {
		return new QueryDef(this);
	}

	public QueryDef remove(SearchTermOrderByField field) {
		Assert.argumentNotNull(field, "SearchTermOrderByField");
		// Removing inside the loop is only allowed because the loop breaks straight after; only
		// the first matching entry is removed.
		for (SearchTermOrderBy orderByTerm : orderBy) {
			if (field.equals(orderByTerm.getField())) {
				orderBy.remove(orderByTerm);
				break;
			}
		}
		return this;
	}

	/**
	 * Returns the first term of the given type, or null when there is none.
	 */
	public SearchTerm getSearchTerm(SearchTermType termType) {
		Assert.argumentNotNull(termType, "SearchTermType");
		for (SearchTerm st : searchTerms) {
			if (termType.equals(st.getKey())) {
				return st;
			}
		}
		return null;
	}

	public boolean hasSearchTerm(SearchTermType termType) {
		return (this.getSearchTerm(termType) != null);
	}

	/**
	 * 
	 * @return true if the queryDef has at least one {@link SearchTerm}, except if unique term searchterm is fixedTerms.
	 */
	public boolean hasSearchTerms() {
		// Counts terms other than one FIXED_TERMS entry: e.g. [FIXED_TERMS] gives false, while
		// [FIXED_TERMS, one other term] gives true.
		if (this.getSearchTerms().size() == 0) {
			return false;
		}

		boolean hasFixedTerms = this.getSearchTerm(SearchTermType.FIXED_TERMS) != null;
		return (this.getSearchTerms().size() > (hasFixedTerms ? 1 : 0));
	}

	/**
	 * Unlike hasSearchTerms, a lone FIXED_TERMS term counts here.
	 */
	public boolean isEnoughSearch() {
		return searchTerms.size() > 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes a sorted copy, as equals compares sorted copies, so term order does not affect
		// the hash.
		result = prime * result + ((searchTerms == null) ? 0 : makeQueryDefSortedCopy(searchTerms).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QueryDef other = (QueryDef) obj;

		// Both sides are copied and sorted, so term order does not affect equality and neither
		// query's list is reordered.
		List<SearchTerm> otherSearchTermCopy = makeQueryDefSortedCopy(other.getSearchTerms());

		List<SearchTerm> thisSearchTermCopy = makeQueryDefSortedCopy(this.searchTerms);

		return thisSearchTermCopy.equals(otherSearchTermCopy);
	}

	private List<SearchTerm> makeQueryDefSortedCopy(List<SearchTerm> other) {
		List<SearchTerm> otherSearchTermCopy = new ArrayList<>();
		for (SearchTerm searchTerm : other) {
			otherSearchTermCopy.add(SearchTermFactory.copyOf(searchTerm));
		}
		sortSearchTerms(otherSearchTermCopy);
		return otherSearchTermCopy;
	}

	@Override
	public String toString() {
		return "SearchTermsDTO [orderBy=" + orderBy + ", searchTerms=" + searchTerms + ", payload=" + payload + ", backTo="
				+ backTo + "]";
	}

	public Map<QueryPayloadType, String> getPayload() {
		return payload;
	}

	/**
	 * Stores the map as given, without the copy the constructor makes.
	 */
	public void setPayload(Map<QueryPayloadType, String> payload) {
		this.payload = payload;
	}

	public BackTo getBackTo() {
		return backTo;
	}

	/**
	 * Stores the reference as given, without the copy the constructor makes.
	 */
	public void setBackTo(BackTo backTo) {
		this.backTo = backTo;
	}
}
