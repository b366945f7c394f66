/*
 * Transfer form of the entity that carries its title and description. Its entity name under the
 * named-DTO contract is the title, which is null until a title is set.
 */
package org.elbetor.disposal.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityNamedDTO;

/**
 * Estudio de tipo (valoración) de una serie documental: su título y su contenido.
 */
public class DisposalDTO extends AbstractBaseEntityDTO implements IEntityNamedDTO {

	private static final long serialVersionUID = 1L;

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

	/**
	 * Returns the title as it stands, untrimmed. The service rejects saving a DTO while this is
	 * empty.
	 */
	@Override
	public String getEntityName() {
		return title;
	}

	@Override
	public String toString() {
		return "DisposalDTO [idEntity=" + idEntity + ", title=" + title + "]";
	}
}
