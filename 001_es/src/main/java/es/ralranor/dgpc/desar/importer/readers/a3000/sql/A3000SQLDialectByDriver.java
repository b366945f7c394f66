/*
 * Delegates each of the three SQL texts to the dialect registered in a map under the configured
 * driver class name. The dialect is looked up again on every call, so both setters must be applied
 * before any getter is used.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import java.util.Map;

/**
 * Clase dialecto de SQL a consultar para cada driver específico.
 */
public class A3000SQLDialectByDriver implements A3000SQLDialect {

	private Map<String, A3000SQLDialect> dialects;
	private String driverClassName;
	
	@Override
	public String getFullSelect() {
		return getA3000SQLDialect().getFullSelect();
	}

	@Override
	public String getWhereClause() {
		return getA3000SQLDialect().getWhereClause();
	}

	@Override
	public String getResolveHeredaSelect() {
		return getA3000SQLDialect().getResolveHeredaSelect();
	}

	private A3000SQLDialect getA3000SQLDialect() {
		A3000SQLDialect a3000SQLDialect = dialects.get(driverClassName);
		// A driver with no registered dialect fails at first use, not when the driver name or map
		// is set.
		if(null==a3000SQLDialect) {
			throw new RuntimeException("Unknown driver "+driverClassName);
		}
		return a3000SQLDialect;
	}
	
	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}
	
	public void setDialects(Map<String, A3000SQLDialect> dialects) {
		this.dialects = dialects;
	}

}
