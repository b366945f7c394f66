package es.ralranor.dgpc.opac.sengine;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Campos por los que se pueden ordenar los resultados. El nombre (key) se guarda en la
 * configuración (p. ej. opac.web.results.defaultSortFields) y se lee con {@link #parse(String)}.
 */
public enum SearchTermOrderByField {
	RELEVANCE("Relevancia"),
	ARCHIVE("Archivo"),
	SCHEMA_TABLE("Cuadro de clasificación"),
	DESCRIPTION_LEVEL("Nivel de descripción"),
	DATE_FROM("Fecha inicial"),
	DATE_TO("Fecha final"),
	TITLE_CONTENT("Título"),
	PERSON("Persona"),
	PLACE("Lugar"),
	SIGNATURE("Signatura"),
	ID_ITEM("Identificador");

	private static final Map<String, SearchTermOrderByField> ORDER_BY_FIELDS;
	static {
		// LinkedHashMap keeps declaration order, so listings of sort fields follow the order of
		// the constants above.
		Map<String, SearchTermOrderByField> fields = new LinkedHashMap<String, SearchTermOrderByField>();
		for (SearchTermOrderByField field : values()) {
			// The key is name(), and that key is what configuration stores. Renaming a constant
			// makes stored values fail in parse.
			fields.put(field.getKey(), field);
		}
		ORDER_BY_FIELDS = Collections.unmodifiableMap(fields);
	}

	private final String description;

	SearchTermOrderByField(String description) {
		this.description = description;
	}

	public String getKey() {
		return name();
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Todos los campos de ordenación, por su clave.
	 */
	public static Map<String, SearchTermOrderByField> getOrderyByFields() {
		return ORDER_BY_FIELDS;
	}

	/**
	 * Campo cuya clave es el texto dado (sin espacios alrededor, sin distinguir mayúsculas).
	 *
	 * @throws IllegalArgumentException si no hay campo con esa clave
	 */
	public static SearchTermOrderByField parse(String key) {
		// Trims and upper-cases first, so " title_content " resolves to TITLE_CONTENT. A null,
		// blank or unknown key throws instead of returning null.
		SearchTermOrderByField field = key == null ? null : ORDER_BY_FIELDS.get(key.trim().toUpperCase());
		if (field == null) {
			throw new IllegalArgumentException("SearchTermOrderByField desconocido: " + key);
		}
		return field;
	}
}
