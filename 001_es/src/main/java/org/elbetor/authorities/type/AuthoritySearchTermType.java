package org.elbetor.authorities.type;

/**
 * Términos por los que se filtra la búsqueda de autoridades. El valor de {@link #TYPE} es la lista de
 * {@link AuthorityType} admitidos; el de los demás, un texto.
 */
public enum AuthoritySearchTermType {

	ID_ENTITY,
	TYPE,
	/**
	 * TITLE has no condition registered in the repository condition locator.
	 */
	TITLE;
}
