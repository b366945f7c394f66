package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación de la composición de la consulta SQL para una migración de un nodo de las RDA
 */
public class A3000SQLGeneratorNodeImpl extends A3000SQLGeneratorModifiedImpl {
	
	@Autowired
	private A3000ReaderOptions readerOptions;
	
	@Autowired
	private GeneralImportOptions generalOptions;
	
	@Override
	protected String getWhereInNupuntClause() {
		// Returns a quoted literal instead of a subquery, so the where template matches a single
		// root id. Quotes are doubled, so O'X becomes 'O''X'.
		return "'" + String.valueOf(readerOptions.getIdRoot()).replace("'", "''")+ "'";
	}

	@Override
	public void init() {
		// A root id turns off both full import and importing up to the last date.
		if (null!=readerOptions.getIdRoot()) {
			generalOptions.setFullImport(false);
			generalOptions.setImportUpToLastDate(false);
		}
	}
}
