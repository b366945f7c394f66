package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

/**
 * Interfaz para implementar estrategias conexión a la base de datos del A3000
 */
public interface A3000SQLStrategy {

	/**
	 * Returns a generator that has already been initialised.
	 */
	A3000SQLGenerator getSqlGenerator();

}
