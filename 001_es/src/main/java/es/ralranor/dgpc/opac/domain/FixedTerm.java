/*
 * Stores one term of a fixed search: a term type, a value and an optional condition, all as text,
 * plus its own id and a link back to the owning search. getIdEntity and setIdEntity go through
 * getIdFixedTerm and setIdFixedTerm. equals and hashCode depend on the id alone.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;

public class FixedTerm implements IEntity, Serializable {

	private FixedSearch fixedSearch;

	private Integer idFixedTerm;

	private String value;

	private String searchTermType;

	private String condition;

	private static final long serialVersionUID = 8196457672758055328L;



	public FixedTerm() {

	}

	/**
	 * Takes the term type before the value, the reverse of the field order, and leaves the
	 * condition null.
	 */
	public FixedTerm(String searchTermType, String value) {
		this.value = value;
		this.searchTermType = searchTermType;
	}

	public FixedTerm(String searchTermType, String value, String condition){
		this.value = value;
		this.searchTermType = searchTermType;
		this.condition = condition;
	}

	public Integer getIdFixedTerm() {
		return idFixedTerm;
	}

	public void setIdFixedTerm(Integer idFixedTerm) {
		this.idFixedTerm = idFixedTerm;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSearchTermType(String searchTermType) {
		this.searchTermType = searchTermType;
	}

	public String getSearchTermType() {
		return searchTermType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public FixedSearch getFixedSearch() {
		return fixedSearch;
	}

	public void setFixedSearch(FixedSearch fixedSearch) {
		this.fixedSearch = fixedSearch;
	}

	@Override
	public Integer getIdEntity() {
		return this.getIdFixedTerm();
	}

	@Override
	public void setIdEntity(Integer idFixedTerm) {
		this.setIdFixedTerm(idFixedTerm);
	}

	/**
	 * Uses only the id, as equals does. Id 7 gives 31 * 1 + 7 = 38, and a null id gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getIdFixedTerm() == null) ? 0 : getIdFixedTerm().hashCode());
		return result;
	}

	/**
	 * Compares ids only, so two terms with different values but the same id are equal. Two terms
	 * that both have null ids are also equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FixedTerm))
			return false;
		FixedTerm other = (FixedTerm) obj;
		if (getIdFixedTerm() == null) {
			if (other.getIdFixedTerm() != null)
				return false;
		} else if (!getIdFixedTerm().equals(other.getIdFixedTerm()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Omits the owning search, so a search's toString, which prints its terms, does not loop
		// back into itself.
		StringBuilder builder = new StringBuilder();
		builder.append("FixedTerm [idFixedTerm=");
		builder.append(idFixedTerm);
		builder.append(", value=");
		builder.append(value);
		builder.append(", searchTermType=");
		builder.append(searchTermType);
		builder.append(", condition=");
		builder.append(condition);
		builder.append("]");
		return builder.toString();
	}


}
