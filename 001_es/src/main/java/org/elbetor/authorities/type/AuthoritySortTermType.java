package org.elbetor.authorities.type;

/**
 * Columnas por las que se ordena la tabla de autoridades; el nombre de cada una es la propiedad de
 * ordenación de su columna.
 */
public enum AuthoritySortTermType {

	ID_ENTITY,
	TYPE,
	/**
	 * The constant name is used as the sort property, so renaming a constant changes the ordering.
	 */
	TITLE;
}
