package org.elbetor.authorities.type;

import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

/**
 * Tipos de autoridad. Los nombres coinciden con los de los términos de búsqueda de los puntos de
 * acceso ({@link SearchTermType}), de modo que un punto de acceso se convierte en su tipo de
 * autoridad con {@code AuthorityType.valueOf(searchTermType.toString())}; cada tipo corresponde
 * además al subtipo de los formularios de autoridad.
 */
public enum AuthorityType {

	PERSON(SearchTermType.PERSON, FormSubtype.AUTHORITY_PERSON),
	INSTITUTION(SearchTermType.INSTITUTION, FormSubtype.AUTHORITY_INSTITUTION),
	MEETING(SearchTermType.MEETING, FormSubtype.AUTHORITY_MEETING),
	PLACE(SearchTermType.PLACE, FormSubtype.AUTHORITY_PLACE),
	DESCRIPTOR(SearchTermType.DESCRIPTOR, FormSubtype.AUTHORITY_DESCRIPTOR);

	private final SearchTermType searchTermType;

	private final FormSubtype formSubtype;

	AuthorityType(SearchTermType searchTermType, FormSubtype formSubtype) {
		this.searchTermType = searchTermType;
		this.formSubtype = formSubtype;
	}

	/**
	 * @return Término de búsqueda de las descripciones con esta autoridad como punto de acceso.
	 */
	public SearchTermType getSearchTermType() {
		return searchTermType;
	}

	/**
	 * @return Subtipo de los formularios de autoridad de este tipo.
	 */
	public FormSubtype getFormSubtype() {
		return formSubtype;
	}
}
