package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación de la composición de la consulta SQL en modo vista respecto al acceso directo a la base de datos
 */
public class A3000SQLGeneratorViewImpl implements A3000SQLGenerator {
	
	@Autowired
	private A3000ReaderOptions readerOptions;

	@Override
	public String getReadSql() {
		// The view name is inserted as given, so it must be a valid SQL table or view name.
		return "SELECT * FROM " + readerOptions.getDataSourceView();
	}

	@Override
	public String getCalculateSizeSql() {
		// Counts distinct PUNDAT values, so the view must expose that column.
		return "SELECT COUNT(DISTINCT PUNDAT) FROM " + readerOptions.getDataSourceView();
	}

	@Override
	public void init() {
		
	}

}
