/*
 * Models a fixed search: a title, a type, an enabled flag and lists of fixed terms and conditions,
 * with its id kept in the idEntity field inherited from AbstractBaseEntityDTO. Calling setIdEntity
 * with null also clears the id of every term and condition in the lists, so the whole tree loses
 * its ids together. setIdFixedSearch changes only this object's id.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FixedSearchDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 116056622482025661L;
	
	private String title;
	
	private FixedSearchType type;
	
	private boolean enabled;
	
	/**
	 * Both lists start empty rather than null. The getters return these same list objects, so a
	 * caller that adds to them changes this search directly.
	 */
	private List<FixedTermDTO> fixedTerms = new ArrayList<>();
	
	private List<FixedSearchConditionDTO> fixedConditions = new ArrayList<>();

	/**
	 * New searches start enabled. The id goes through setIdFixedSearch, so no child ids are
	 * touched here.
	 */
	public FixedSearchDTO(Integer idEntity) {
		this.setIdFixedSearch(idEntity);
		this.enabled = true;
	}

	public Integer getIdFixedSearch() {
		return this.idEntity;
	}

	public void setIdFixedSearch(Integer idEntity) {
		this.idEntity = idEntity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A non-null id leaves the children alone. With null, each child id is cleared; this throws
	 * NullPointerException if either list was replaced with null through its setter.
	 */
	@Override
	public void setIdEntity(Integer idEntity) {
		this.setIdFixedSearch(idEntity);
		if (idEntity == null) {
			this.initializeChildrensIdEntity();
		}
	}

	private void initializeChildrensIdEntity() {
		for (FixedTermDTO fixedTermDTO : this.getFixedTerms()) {
			fixedTermDTO.setIdEntity(null);
		}
		for (FixedSearchConditionDTO fixedSearchConditionDTO : this.getFixedConditions()) {
			fixedSearchConditionDTO.setIdEntity(null);
		}


	}

	public FixedSearchType getType() {
		return type;
	}

	public void setType(FixedSearchType type) {
		this.type = type;
	}
	
	public List<FixedTermDTO> getFixedTerms() {
		return fixedTerms;
	}

	public void setFixedTerms(List<FixedTermDTO> fixedTerms) {
		this.fixedTerms = fixedTerms;
	}

	public List<FixedSearchConditionDTO> getFixedConditions() {
		return fixedConditions;
	}

	public void setFixedConditions(List<FixedSearchConditionDTO> fixedConditions) {
		this.fixedConditions = fixedConditions;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Compares id, enabled flag and title, the type by reference, and both lists element by
	 * element.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FixedSearchDTO that = (FixedSearchDTO) o;
		return Objects.equals(idEntity, that.idEntity) && enabled == that.enabled && Objects.equals(title, that.title) && type == that.type && Objects.equals(fixedTerms, that.fixedTerms) && Objects.equals(fixedConditions, that.fixedConditions);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idEntity, title, type, enabled, fixedTerms, fixedConditions);
	}

	@Override
	public String toString() {
		return "FixedSearchDTO [idEntity=" + idEntity + ", title=" + title + ", type=" + type + ", enabled=" + enabled + ", fixedTerms=" + fixedTerms + ", fixedConditions=" + fixedConditions + "]";
	}
}
