package es.ralranor.dgpc.opac.sengine;

/**
 * Condición con la que se aplica el valor de un término de búsqueda: los documentos que lo
 * contienen o los que no lo contienen.
 */
public enum SearchTermCondition {
	CONTAINS,
	/**
	 * Only two values; CONTAINS is the default in these classes.
	 */
	NOT_CONTAINS
}
