/*
 * Contract for replacing a contdat that carries the #HEREDA# marker with a value found from the
 * line's keys, used between open and close.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import java.sql.SQLException;

public interface A3000ContdatHeredaResolver {
	void setA3000DataSource(A3000DataSource a3000DataSource);

	String resolveContdatHereda(String nupunt, String etidat, String atrdat, String dirdat,
			String dirdat1, String sigdat) throws SQLException;

	void open();
	void close();
}
