/*
 * Stores one condition of a fixed search: an id, a condition type and its string value.
 * getIdEntity and getIdFixedSearchCondition read the same field, so either setter changes both
 * views. FixedSearchDTO clears this id through setIdEntity when its own id is set to null.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.dgpc.opac.type.FixedSearchConditionType;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.Objects;

public class FixedSearchConditionDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = -5398007339462391894L;
	
	/**
	 * No constructor is declared, so instances start with all three fields null.
	 */
	private Integer idFixedSearchCondition;
	
	private FixedSearchConditionType conditionType;
	
	private String conditionValue;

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
	 * Requires the exact runtime class. The id and value are compared null-safely, and the
	 * condition type by reference with ==.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FixedSearchConditionDTO that = (FixedSearchConditionDTO) o;
		return Objects.equals(idFixedSearchCondition, that.idFixedSearchCondition) && conditionType == that.conditionType && Objects.equals(conditionValue, that.conditionValue);
	}

	@Override
	public int hashCode() {
		// Objects.hash over the same three fields that equals compares.
		return Objects.hash(idFixedSearchCondition, conditionType, conditionValue);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FixedSearchConditionDTO [idFixedSearchCondition=");
		builder.append(idFixedSearchCondition);
		builder.append(", conditionType=");
		builder.append(conditionType);
		builder.append(", conditionValue=");
		builder.append(conditionValue);
		builder.append("]");
		return builder.toString();
	}
}
