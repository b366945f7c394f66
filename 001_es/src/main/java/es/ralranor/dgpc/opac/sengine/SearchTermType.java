package es.ralranor.dgpc.opac.sengine;

/**
 * Tipos de término de búsqueda: indican en qué campos busca cada término. El nombre de cada tipo
 * se guarda en las búsquedas fijas y viaja en los parámetros de página (valueOf), así que no se
 * debe cambiar.
 */
public enum SearchTermType {
	ANY_TERM("Cualquier término"),
	TITLE_CONTENT("Título y contenido"),
	PERSON("Persona"),
	PERSON_CODE("Código de persona"),
	INSTITUTION("Institución"),
	INSTITUTION_CODE("Código de institución"),
	MEETING("Congreso"),
	MEETING_CODE("Código de congreso"),
	PLACE("Lugar"),
	PLACE_CODE("Código de lugar"),
	HIERARCHICAL_PLACE("Lugar jerárquico"),
	DESCRIPTOR("Materia"),
	DATE_FROM("Fecha desde"),
	DATE_TO("Fecha hasta"),
	DATE_SINGLE("Fecha"),
	/** Rangos de fecha de última modificación (LastModifiedFrom/ToTermCondition). */
	LAST_MODIFIED_FROM("Modificado desde"),
	/**
	 * Pairs with LAST_MODIFIED_FROM to bound a range of last-modification dates.
	 */
	LAST_MODIFIED_TO("Modificado hasta"),
	DESCRIPTION_LEVEL("Nivel de descripción"),
	ARCHIVE("Archivo"),
	SCHEMA_TABLE("Cuadro de clasificación"),
	SCHEMA_TABLE_PARENT("Nivel superior"),
	ITEM("Descripción"),
	REFERENCE_CODE("Código de referencia"),
	ARCHIVE_NUMBER("Número de archivo"),
	BOX_NUMBER("Número de caja"),
	FILE_NUMBER("Número de expediente"),
	SUPPORT("Soporte"),
	MAP_PHOTO("Mapas y fotografías"),
	ATTACHMENTS("Documentos asociados"),
	STATE("Estado"),
	FACET("Faceta"),
	FIXED_TERMS("Búsqueda fija"),
	MARC_SUBFIELD("Campo MARC"),
	RAW_SEARCH("Consulta directa");

	private final String description;

	/**
	 * Only the description is shown to users. The key comes from name(), so editing a description
	 * leaves stored and transmitted keys unchanged.
	 */
	SearchTermType(String description) {
		this.description = description;
	}

	/**
	 * Nombre del tipo para mostrar.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Clave del tipo: su nombre.
	 */
	public String getKey() {
		// This is the same text valueOf reads back, so getKey() and valueOf(getKey()) always
		// round-trip.
		return name();
	}
}
