/*
 * Holds one fixed term of a fixed search: an id, the value to search for, the search term type as
 * a plain string, and a condition string. getIdEntity and getIdFixedTerm share the idFixedTerm
 * field, which FixedSearchDTO nulls through setIdEntity when its own id is set to null.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.Objects;

public class FixedTermDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 4153734637388895214L;
	
	/**
	 * No constructor is declared, so every field starts null.
	 */
	private Integer idFixedTerm;

	private String value;

	/**
	 * Kept as a String here, unlike FacetResultDTO, which holds a SearchTermType object.
	 */
	private String searchTermType;
	
	private String condition;

	@Override
	public Integer getIdEntity() {
		return idFixedTerm;
	}
	
	@Override
	public void setIdEntity(Integer idEntity) {
		this.idFixedTerm = idEntity;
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

	public String getSearchTermType() {
		return searchTermType;
	}

	public void setSearchTermType(String searchTermType) {
		this.searchTermType = searchTermType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Requires the exact runtime class. All four fields are compared null-safely, so two terms
	 * match only when id, value, type string and condition all agree.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FixedTermDTO that = (FixedTermDTO) o;
		return Objects.equals(idFixedTerm, that.idFixedTerm) && Objects.equals(value, that.value) && Objects.equals(searchTermType, that.searchTermType) && Objects.equals(condition, that.condition);
	}

	@Override
	public int hashCode() {
		// Objects.hash over the same four fields that equals compares.
		return Objects.hash(idFixedTerm, value, searchTermType, condition);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FixedTermDTO [idFixedTerm=");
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
