package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

/**
 * Interfaz para implementar dialectos del lenguaje SQL en diferentes ficheros de configuración, 
 * dada las diferentes versiones de SQL que se pueden emplear con las BBDD Oracle.
 */
public interface A3000SQLDialect {
	
	/**
	 * Template for the full read query; it takes one %s argument, which receives a WHERE clause or
	 * an empty string.
	 */
	String getFullSelect();
	
	/**
	 * Template with two %s arguments; the generators fill both with the same subquery or literal
	 * that selects the points to import.
	 */
	String getWhereClause();

	/**
	 * Query used to resolve inheritance; the generators shown here do not format it.
	 */
	String getResolveHeredaSelect();
	
}
