/*
 * Holds three configured SQL texts and returns them unchanged, or null for any not set. Generators
 * fill the full select with one String.format argument and the where clause with two.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

/**
 * Implementación del dialecto de SQL a consultar.
 */
public class A3000SQLDialectImpl implements A3000SQLDialect {

	private String resolveHeredaSelect;
	private String fullSelect;
	private String whereClause;
	
	@Override
	public String getFullSelect() {
		return fullSelect;
	}

	@Override
	public String getWhereClause() {
		return whereClause;
	}

	@Override
	public String getResolveHeredaSelect() {
		return resolveHeredaSelect;
	}

	public void setResolveHeredaSelect(String resolveHeredaSelect) {
		this.resolveHeredaSelect = resolveHeredaSelect;
	}

	public void setFullSelect(String fullSelect) {
		this.fullSelect = fullSelect;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

}
