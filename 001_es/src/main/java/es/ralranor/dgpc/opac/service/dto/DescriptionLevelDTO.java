/*
 * Represents a description level with an id, a long name, a short name and a hierarchy number. The
 * generic id accessors delegate to idDescriptionLevel. The entity name is the long name, not the
 * short one. Equality and hashing use all four fields.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.dto.IEntityNamedDTO;

import java.io.Serializable;

public class DescriptionLevelDTO implements Serializable, IEntityDTO, IEntityNamedDTO {

	private static final long serialVersionUID = 3285735749867342771L;

	private Integer idDescriptionLevel;

	private String descriptionLevel;

	private Integer hierarchy;

	private String shortDesc;

	public DescriptionLevelDTO() {
	}

	public DescriptionLevelDTO(Integer idDescLevel) {
		this.setIdDescriptionLevel(idDescLevel);
	}

	/**
	 * Uses the id as the hierarchy as well, so new DescriptionLevelDTO(3, "A", "Alpha") gets
	 * hierarchy 3. Use the four-argument form when the two differ.
	 */
	public DescriptionLevelDTO(Integer id, String shortDesc, String description) {
		this(id, shortDesc, description, id);
	}

	/**
	 * shortDesc comes before description in the argument list, so swapping them stores the short
	 * name as the entity name.
	 */
	public DescriptionLevelDTO(Integer id, String shortDesc, String description, Integer hierarchy) {
		this.setIdDescriptionLevel(id);
		this.setDescriptionLevel(description);
		this.setHierarchy(hierarchy);
		this.setShortDesc(shortDesc);
	}

	public Integer getIdDescriptionLevel() {
		return this.idDescriptionLevel;
	}

	public void setIdDescriptionLevel(Integer idDescriptionLevel) {
		this.idDescriptionLevel = idDescriptionLevel;
	}

	public String getDescriptionLevel() {
		return this.descriptionLevel;
	}

	public void setDescriptionLevel(String descriptionLevel) {
		this.descriptionLevel = descriptionLevel;
	}

	public Integer getHierarchy() {
		return this.hierarchy;
	}

	public void setHierarchy(Integer hierarchy) {
		this.hierarchy = hierarchy;
	}

	public String getShortDesc() {
		return this.shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	@Override
	public Integer getIdEntity() {
		return this.getIdDescriptionLevel();
	}

	@Override
	public void setIdEntity(final Integer id) {
		this.setIdDescriptionLevel(id);
	}

	/**
	 * Returns descriptionLevel, the value passed as the description argument of the constructors.
	 */
	@Override
	public String getEntityName() {
		return this.getDescriptionLevel();
	}

	/**
	 * Combines the four fields with multiplier 31, with null counting as 0, matching the fields
	 * compared in equals. Mutating any of them changes the hash of an instance already stored in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((descriptionLevel == null) ? 0 : descriptionLevel.hashCode());
		result = prime * result + ((hierarchy == null) ? 0 : hierarchy.hashCode());
		result = prime * result + ((idDescriptionLevel == null) ? 0 : idDescriptionLevel.hashCode());
		result = prime * result + ((shortDesc == null) ? 0 : shortDesc.hashCode());
		return result;
	}

	/**
	 * Needs the same runtime class and equal values, compared null-safely, in all four fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DescriptionLevelDTO other = (DescriptionLevelDTO) obj;
		if (descriptionLevel == null) {
			if (other.descriptionLevel != null)
				return false;
		} else if (!descriptionLevel.equals(other.descriptionLevel))
			return false;
		if (hierarchy == null) {
			if (other.hierarchy != null)
				return false;
		} else if (!hierarchy.equals(other.hierarchy))
			return false;
		if (idDescriptionLevel == null) {
			if (other.idDescriptionLevel != null)
				return false;
		} else if (!idDescriptionLevel.equals(other.idDescriptionLevel))
			return false;
		if (shortDesc == null) {
			if (other.shortDesc != null)
				return false;
		} else if (!shortDesc.equals(other.shortDesc))
			return false;
		return true;
	}

	/**
	 * Includes all four fields; nulls print as null.
	 */
	@Override
	public String toString() {
		return "DescriptionLevelDTO [descriptionLevel=" + descriptionLevel + ", idDescriptionLevel="
				+ idDescriptionLevel + ", hierarchy=" + hierarchy + ", shortDesc=" + shortDesc + "]";
	}
	
}
