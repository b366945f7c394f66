/*
 * Immutable sort criterion for a search: a required field plus a direction that falls back to
 * ascending when omitted or null. Equality and hashing cover both parts.
 */
package es.ralranor.dgpc.opac.sengine;

import java.io.Serializable;
import java.util.Objects;

/**
 * Criterio de ordenación de una búsqueda: campo y sentido (ascendente por defecto).
 */
public class SearchTermOrderBy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final SearchTermOrderByField field;

	private final SearchTermOrderByDirection direction;

	public SearchTermOrderBy(SearchTermOrderByField field) {
		this(field, SearchTermOrderByDirection.ASC);
	}

	public SearchTermOrderBy(SearchTermOrderByField field, boolean ascending) {
		// true maps to ASC and false to DESC.
		this(field, ascending ? SearchTermOrderByDirection.ASC : SearchTermOrderByDirection.DESC);
	}

	public SearchTermOrderBy(SearchTermOrderByField field, SearchTermOrderByDirection direction) {
		// A null field fails at once with a NullPointerException whose message is "field".
		this.field = Objects.requireNonNull(field, "field");
		this.direction = direction == null ? SearchTermOrderByDirection.ASC : direction;
	}

	public SearchTermOrderByField getField() {
		return field;
	}

	public SearchTermOrderByDirection getDirection() {
		return direction;
	}

	public boolean isAscending() {
		// The constructor never leaves direction null, so this cannot throw for a null direction.
		return direction.isAscending();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SearchTermOrderBy)) {
			return false;
		}
		SearchTermOrderBy other = (SearchTermOrderBy) obj;
		// Both members are enums, so identity comparison is enough.
		return field == other.field && direction == other.direction;
	}

	@Override
	public int hashCode() {
		return Objects.hash(field, direction);
	}

	@Override
	public String toString() {
		return "SearchTermOrderBy[" + field + " " + direction + "]";
	}
}
