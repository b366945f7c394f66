package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.sql.SQLException;

/**
 * Cada ImportItem contiene datos de 1 o más registros A3000 (todos los que
 * comparten el mismo PUNDAT). primero se leen los registros a partir del
 * resultset 1 a 1 a través de {@link A3000DataSource#next()} (llamado desde
 * {@link #next()}), que devuelve un A3000Data con los datos de 1 registro
 * A3000, y luego esos datos se vuelcan a un ImportItem.
 */
public class A3000ImportItemReader {

	private A3000DataSource dataSource;

	private A3000Data data;

	public void open() throws SQLException {
		data = null;
		dataSource.open();
	}

	/**
	 * Returns null when no rows remain. A row belonging to the next item stays in data and is used
	 * on the following call.
	 */
	public ImportItem next() throws SQLException {
		A3000ImportItemBuilder builder = new A3000ImportItemBuilder();
		while (null != (data = readDataForCurrentItem())
				&& builder.isDataForCurrentItem(data)) {
			builder.add(data);
			// Clearing data makes readDataForCurrentItem fetch a new row instead of reusing this
			// one.
			data = null; // forzar leer el siguiente
		}
		// si llegamos aquí, data apuntará al registro correspondiente a otro
		// item (o será null), que se tratará en la siguiente ejecución del método
		return builder.getImportItem();
	}

	private A3000Data readDataForCurrentItem() throws SQLException {
		if (null == data)
			data = dataSource.next();
		return data;
	}

	public int size() throws SQLException {
		return dataSource.size();
	}

	public void close() throws SQLException {
		dataSource.close();
	}

	public void setDataSource(A3000DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
