/*
 * Two sort directions, each with a display label and an ascending flag. A static block indexes
 * every constant by its label into a read-only map kept in declaration order, so iteration yields
 * ASC before DESC.
 */
package es.ralranor.dgpc.opac.sengine;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sentido de una ordenación de resultados.
 */
public enum SearchTermOrderByDirection {
	ASC("Ascendente", true),
	DESC("Descendente", false);

	private static final Map<String, SearchTermOrderByDirection> ORDER_BY_DIRECTIONS;
	static {
		Map<String, SearchTermOrderByDirection> directions = new LinkedHashMap<String, SearchTermOrderByDirection>();
		for (SearchTermOrderByDirection direction : values()) {
			// If two constants shared a label, put would keep only the later one.
			directions.put(direction.getDescription(), direction);
		}
		// Callers cannot add or remove directions through the returned map.
		ORDER_BY_DIRECTIONS = Collections.unmodifiableMap(directions);
	}

	private final String description;

	private final boolean ascending;

	SearchTermOrderByDirection(String description, boolean ascending) {
		this.description = description;
		this.ascending = ascending;
	}

	public boolean isAscending() {
		return ascending;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Todos los sentidos, por su descripción.
	 */
	public static Map<String, SearchTermOrderByDirection> getOrderyByDirections() {
		return ORDER_BY_DIRECTIONS;
	}
}
