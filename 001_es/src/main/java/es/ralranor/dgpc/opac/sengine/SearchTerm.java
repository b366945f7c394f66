package es.ralranor.dgpc.opac.sengine;

import java.io.Serializable;
import java.util.Objects;

/**
 * Término de búsqueda: el tipo (key) indica dónde se busca, value lo que se busca y condition si
 * se buscan los documentos que lo contienen o los que no. Se crean con {@link SearchTermFactory}.
 */
public class SearchTerm implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchTermType key;

	private String value;

	/**
	 * The condition is never null: the constructors and setCondition all fall back to CONTAINS.
	 */
	private SearchTermCondition condition = SearchTermCondition.CONTAINS;

	public SearchTerm() {
	}

	public SearchTerm(SearchTermType key, String value) {
		this.key = key;
		this.value = value;
	}

	public SearchTerm(SearchTermType key, String value, SearchTermCondition condition) {
		// Goes through setCondition, so a null condition also gives CONTAINS.
		this(key, value);
		setCondition(condition);
	}

	public SearchTermType getKey() {
		return key;
	}

	public void setKey(SearchTermType key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public SearchTermCondition getCondition() {
		return condition;
	}

	/**
	 * Una condición nula deja la condición por defecto (CONTAINS).
	 */
	public void setCondition(SearchTermCondition condition) {
		this.condition = condition == null ? SearchTermCondition.CONTAINS : condition;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes are compared exactly, so a SearchTerm never equals a MarcSearchTerm with the
		// same key and value. This keeps equals symmetric with the subclass, which also compares
		// the tag.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SearchTerm other = (SearchTerm) obj;
		return key == other.key && condition == other.condition && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value, condition);
	}

	@Override
	public String toString() {
		return "SearchTerm[key=" + key + ", value=" + value + ", condition=" + condition + "]";
	}
}
