package es.ralranor.dgpc.opac.sengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Creación de términos de búsqueda.
 */
public final class SearchTermFactory {

	private SearchTermFactory() {
	}

	/**
	 * Término vacío; el llamador le pone tipo y valor.
	 */
	public static SearchTerm createSearchTerm() {
		return new SearchTerm();
	}

	/**
	 * Término del tipo dado sin valor (p. ej. para los campos de un formulario de búsqueda).
	 */
	public static SearchTerm createSearchTerm(SearchTermType key) {
		return createSearchTerm(key, null);
	}

	public static SearchTerm createSearchTerm(SearchTermType key, String value) {
		if (SearchTermType.MARC_SUBFIELD.equals(key)) {
			// "tag:valor" (como lo dan los parámetros de la página, p. ej. "520a:arriendo") lleva
			// delante las referencias MARC.
			int colon = value == null ? -1 : value.indexOf(':');
			// Only the first colon splits the value, and only at position 1 or later. Examples:
			// "520a:arriendo" gives tag "520a" and value "arriendo"; "245a:a:b" gives value "a:b";
			// ":x" gives a null tag and value ":x".
			if (colon > 0) {
				return new MarcSearchTerm(value.substring(0, colon), value.substring(colon + 1));
			}
			return new MarcSearchTerm(null, value);
		}
		return new SearchTerm(key, value);
	}

	/**
	 * Una condición nula deja CONTAINS.
	 */
	public static SearchTerm createSearchTerm(SearchTermType key, String value, SearchTermCondition condition) {
		SearchTerm searchTerm = createSearchTerm(key, value);
		searchTerm.setCondition(condition);
		return searchTerm;
	}

	/**
	 * Término MARC_SUBFIELD sobre las referencias MARC dadas (tag y subcampo).
	 */
	public static MarcSearchTerm createMarcSearchTerm(String tag, String value) {
		return new MarcSearchTerm(tag, value);
	}

	/**
	 * Copia independiente del término (de la misma clase, con tipo, valor, condición y tag MARC).
	 */
	public static SearchTerm copyOf(SearchTerm searchTerm) {
		if (searchTerm == null) {
			return null;
		}
		SearchTerm copy;
		if (searchTerm instanceof MarcSearchTerm) {
			// Built directly, not through createSearchTerm, so a value containing ':' is not split
			// a second time.
			copy = createMarcSearchTerm(((MarcSearchTerm) searchTerm).getTag(), searchTerm.getValue());
		} else {
			// A plain SearchTerm whose key was set to MARC_SUBFIELD comes back as a
			// MarcSearchTerm, with its value split at the colon.
			copy = createSearchTerm(searchTerm.getKey(), searchTerm.getValue());
		}
		// Set afterwards because createSearchTerm always leaves CONTAINS.
		copy.setCondition(searchTerm.getCondition());
		return copy;
	}

	/**
	 * Lista modificable con un solo término.
	 */
	public static List<SearchTerm> listOf(SearchTermType key, String value) {
		// An ArrayList, so callers can add more terms.
		List<SearchTerm> searchTerms = new ArrayList<SearchTerm>();
		searchTerms.add(createSearchTerm(key, value));
		return searchTerms;
	}
}
