/*
 * Builds queries limited to records changed on or after the reader's import date. A subquery of
 * changed identifiers from MAESTRO and NU_REGIS is placed into both slots of the dialect's
 * where-clause template, and the result fills the dialect's full select. When a date is set, init
 * switches off full import. Subclasses change which records are chosen by overriding the subquery
 * method.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación de la composición de la consulta SQL para un análisis de datos en ventana temporal
 */
public class A3000SQLGeneratorModifiedImpl implements A3000SQLGenerator {
	
	@Autowired
	private A3000ReaderOptions readerOptions;
	
	@Autowired
	private GeneralImportOptions generalOptions;
	
	@Autowired
	private A3000SQLDialect dialect;

	@Override
	public String getReadSql() {
		return String.format(dialect.getFullSelect(), getWhereClause());
	}

	private String getWhereClause() {
		return String.format(dialect.getWhereClause(),getWhereInNupuntClause(), getWhereInNupuntClause());
	}

	/**
	 * The date's string form is embedded as a quoted literal parsed with pattern YYYY-MM-DD, so it
	 * must already be in that shape.
	 */
	protected String getWhereInNupuntClause() {
		// Comillas simples escapadas para el literal SQL
		String dateToImport = String.valueOf(readerOptions.getDateToImport()).replace("'", "''");
		return "SELECT PUNTMAS FROM MAESTRO "
				+ " WHERE USUMOD  >= TO_DATE('" + dateToImport+ "','YYYY-MM-DD') "
				+ "    OR FECHMAS >= TO_DATE('" + dateToImport+ "','YYYY-MM-DD') "
				+ "  UNION "
				+ " SELECT NUPUNT " 
				+ " FROM NU_REGIS " 
				+ " WHERE NUFEBA >= TO_DATE('" + dateToImport + "','YYYY-MM-DD') "
				+ "    OR NUFEAL >= TO_DATE('" + dateToImport + "','YYYY-MM-DD') ";
	}

	@Override
	public String getCalculateSizeSql() {
		return "SELECT COUNT(DISTINCT NUPUNT)  FROM NU_REGIS N" + getWhereClause();
	}

	@Override
	public void init() {
		if (null!=readerOptions.getDateToImport()) {
			generalOptions.setFullImport(false);
		}
	}
}
