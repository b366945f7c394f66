/*
 * No-op Hereda resolver: it ignores its data source and lifecycle calls and resolves every marked
 * contdat to a single space, so such values come out blank.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import java.sql.SQLException;

public class A3000DummyContdatHeredaResolver implements A3000ContdatHeredaResolver {

	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		// nothing
	}
	
	@Override
	public String resolveContdatHereda(String nupunt, String etidat, String atrdat, String dirdat,
			String dirdat1, String sigdat) throws SQLException {
		return " ";
	}

	@Override
	public void open() {
		// nothing
		
	}

	@Override
	public void close() {
		// nothing
		
	}
}
