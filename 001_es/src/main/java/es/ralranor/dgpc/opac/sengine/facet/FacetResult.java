package es.ralranor.dgpc.opac.sengine.facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de una faceta: la categoría (tipo de término) y sus términos con el número de
 * documentos de cada uno, en el orden en que los devuelve el motor.
 */
public class FacetResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private FacetCategory category;

	/**
	 * Final with no setter: terms are only added through getTerms, never replaced.
	 */
	private final List<FacetTerm> terms = new ArrayList<FacetTerm>();

	public FacetCategory getCategory() {
		return category;
	}

	public void setCategory(FacetCategory category) {
		this.category = category;
	}

	/**
	 * Lista modificable: el motor añade aquí los términos.
	 */
	public List<FacetTerm> getTerms() {
		return terms;
	}

	@Override
	public String toString() {
		// Lists every term, so the output grows with the facet.
		return "FacetResult[category=" + category + ", terms=" + terms + "]";
	}
}
