package es.ralranor.dgpc.opac.web.results;

/**
 * The validity of the search, passed on to the facet and results panels.
 */
public enum ValidSearchType {
	VALID, // Búsqueda válida
	TOO_MANY_RESULTS, // Demasiados resultados
	SYNTAX_ERROR // Error de sintaxis al procesar la búsqueda
}
