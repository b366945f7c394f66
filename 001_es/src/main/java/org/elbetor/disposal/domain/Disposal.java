/*
 * Persistent entity that holds a study's title and free-text description, with its identifier
 * taken from the base entity; toString shows only the identifier and the title, leaving out the
 * description.
 */
package org.elbetor.disposal.domain;

import es.ralranor.domain.AbstractBaseEntity;

/**
 * Estudio de tipo (valoración) de una serie documental.
 */
public class Disposal extends AbstractBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The service trims the title when it merges a DTO, and rejects saving a DTO whose title is
	 * empty.
	 */
	private String title;

	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "Disposal [idEntity=" + idEntity + ", title=" + title + "]";
	}
}
