package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación de la composición de la consulta SQL completa, para todos los datos de registros
 */
public class A3000SQLGeneratorFullImpl implements A3000SQLGenerator {
	
	@Autowired
	private A3000SQLDialect dialect;

	@Override
	public String getReadSql() {
		// The empty string fills the single placeholder, so the full select runs with no filter.
		return String.format(dialect.getFullSelect(), "");
	}

	@Override
	public String getCalculateSizeSql() {
		// The size is the number of distinct PUNDAT values, not the number of rows read.
		return "SELECT COUNT(DISTINCT PUNDAT) FROM DATOS";
	}

	@Override
	public void init() {
		
	}

}
