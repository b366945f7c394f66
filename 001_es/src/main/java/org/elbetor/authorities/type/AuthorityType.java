package org.elbetor.authorities.type;

import es.ralranor.dgpc.opac.sengine.SearchTermType;

/**
 * Tipos de autoridad (los subtipos de los formularios de autoridad). Los nombres coinciden con los de
 * los términos de búsqueda de los puntos de acceso ({@link SearchTermType}), de modo que un punto de
 * acceso se convierte en su tipo de autoridad con {@code AuthorityType.valueOf(searchTermType.toString())}.
 */
public enum AuthorityType {

	/**
	 * Names must stay equal to the SearchTermType names, because valueOf on an unknown name throws
	 * IllegalArgumentException.
	 */
	PERSON(SearchTermType.PERSON),
	INSTITUTION(SearchTermType.INSTITUTION),
	MEETING(SearchTermType.MEETING),
	PLACE(SearchTermType.PLACE),
	DESCRIPTOR(SearchTermType.DESCRIPTOR);

	private final SearchTermType searchTermType;

	AuthorityType(SearchTermType searchTermType) {
		this.searchTermType = searchTermType;
	}

	/**
	 * @return Término de búsqueda de las descripciones con esta autoridad como punto de acceso.
	 */
	public SearchTermType getSearchTermType() {
		return searchTermType;
	}
}
