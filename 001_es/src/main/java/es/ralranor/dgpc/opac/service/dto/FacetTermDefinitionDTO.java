package es.ralranor.dgpc.opac.service.dto;

import java.io.Serializable;

/**
 * Definición de un término de faceta para la web: categoría (nombre del SearchTermType) y
 * descripción ya traducida para mostrar.
 */
public class FacetTermDefinitionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds a SearchTermType name as text. Compare it with getKey(), not with the description.
	 */
	private String category;

	private String description;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "FacetTermDefinitionDTO[category=" + category + ", description=" + description + "]";
	}
}
