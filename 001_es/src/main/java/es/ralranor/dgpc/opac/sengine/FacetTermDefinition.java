package es.ralranor.dgpc.opac.sengine;

import java.io.Serializable;

/**
 * Definición de un término de faceta: la categoría (nombre del SearchTermType) y el valor
 * (descripción) que se obtienen del valor de un término FACET.
 */
public class FacetTermDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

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

	/**
	 * There is no equals override, so two definitions with the same values are different objects
	 * in collections.
	 */
	@Override
	public String toString() {
		return "FacetTermDefinition[category=" + category + ", description=" + description + "]";
	}
}
