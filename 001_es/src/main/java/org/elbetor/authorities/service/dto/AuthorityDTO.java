/*
 * Transfer object for an authority that mirrors the Authority entity field by field;
 * AuthorityServiceImpl.toDTO and mergeDTO copy between the two.
 */
package org.elbetor.authorities.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityNamedDTO;

import org.elbetor.authorities.type.AuthorityType;

/**
 * Autoridad (ISAAR): su tipo, su forma autorizada del nombre (título) y sus notas.
 */
public class AuthorityDTO extends AbstractBaseEntityDTO implements IEntityNamedDTO {

	private static final long serialVersionUID = 1L;

	private AuthorityType type;

	private String title;

	private String notes;

	public AuthorityType getType() {
		return type;
	}

	public void setType(AuthorityType type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public String getEntityName() {
		// The title doubles as the entity name required by IEntityNamedDTO.
		return title;
	}

	@Override
	public String toString() {
		// Notes are left out of the text, as in the entity.
		return "AuthorityDTO [idEntity=" + idEntity + ", type=" + type + ", title=" + title + "]";
	}
}
