package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

/**
 * Interfaz de generadores de clausulas SQL en el A3000
 */
public interface A3000SQLGenerator {
	/**
	 * Must run before the SQL getters, because some generators change the shared import options
	 * here.
	 */
	void init();
	String getReadSql();
	String getCalculateSizeSql();

	/**
	 * Values of the "?" placeholders of both queries, in order; none by default.
	 */
	default String[] getSqlParameters() {
		return new String[0];
	}
}
