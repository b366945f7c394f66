/*
 * Persistent authority entity holding the type, title and notes that AuthorityServiceImpl copies
 * to and from AuthorityDTO.
 */
package org.elbetor.authorities.domain;

import es.ralranor.domain.AbstractBaseEntity;

import org.elbetor.authorities.type.AuthorityType;

/**
 * Autoridad: tipo, forma autorizada del nombre (título) y notas.
 */
public class Authority extends AbstractBaseEntity {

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
	public String toString() {
		// Notes are left out, and idEntity is the field inherited from the base entity.
		return "Authority [idEntity=" + idEntity + ", type=" + type + ", title=" + title + "]";
	}
}
