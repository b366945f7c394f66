/*
 * Stores one condition of a fixed search: a condition type, its value as text, its own id and a
 * link back to the owning search. Identity rests on the id alone. getIdEntity and
 * getIdFixedSearchCondition read the same field, and equals and hashCode compare only that field.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.dgpc.opac.type.FixedSearchConditionType;
import es.ralranor.domain.IEntity;

import java.io.Serializable;

public class FixedSearchCondition implements Serializable, IEntity{

	private static final long serialVersionUID = 6178582305911724012L;

	private FixedSearch fixedSearch;

	private Integer idFixedSearchCondition;

	private FixedSearchConditionType conditionType;

	private String conditionValue;

	public FixedSearch getFixedSearch() {
		return fixedSearch;
	}

	public void setFixedSearch(FixedSearch fixedSearch) {
		this.fixedSearch = fixedSearch;
	}

	@Override
	public Integer getIdEntity() {
		return idFixedSearchCondition;
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		this.idFixedSearchCondition = idEntity;
	}

	public Integer getIdFixedSearchCondition() {
		return idFixedSearchCondition;
	}

	public void setIdFixedSearchCondition(Integer idFixedSearchCondition) {
		this.idFixedSearchCondition = idFixedSearchCondition;
	}

	public FixedSearchConditionType getConditionType() {
		return conditionType;
	}

	public void setConditionType(FixedSearchConditionType conditionType) {
		this.conditionType = conditionType;
	}

	public String getConditionValue() {
		return conditionValue;
	}

	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

	/**
	 * Built from the id only, to match equals. For id 7 it gives 31 * 1 + 7 = 38, and for a null
	 * id it gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getIdFixedSearchCondition() == null) ? 0
						: getIdFixedSearchCondition().hashCode());
		return result;
	}

	/**
	 * Two conditions are equal when their ids match, whatever their type or value. Two conditions
	 * that both have a null id are also equal, so a hash set keeps just one of them. The
	 * instanceof test lets subclasses compare equal as well.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FixedSearchCondition))
			return false;
		FixedSearchCondition other = (FixedSearchCondition) obj;
		if (getIdFixedSearchCondition() == null) {
			if (other.getIdFixedSearchCondition() != null)
				return false;
		} else if (!getIdFixedSearchCondition().equals(
				other.getIdFixedSearchCondition()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out the owning search, so printing a search that lists this condition does not
		// print the search again.
		StringBuilder builder = new StringBuilder();
		builder.append("FixedSearchCondition [idFixedSearchCondition=");
		builder.append(idFixedSearchCondition);
		builder.append(", conditionType=");
		builder.append(conditionType);
		builder.append(", conditionValue=");
		builder.append(conditionValue);
		builder.append("]");
		return builder.toString();
	}

}
