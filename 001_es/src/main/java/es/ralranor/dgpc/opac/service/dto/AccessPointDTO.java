package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Punto de acceso de un resultado (autor, lugar, materia...): el tipo de término con el que se
 * busca y el valor que se muestra y se busca.
 */
public class AccessPointDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchTermType searchTermType;

	private String value;

	/**
	 * Leaves both fields null until they are set.
	 */
	public AccessPointDTO() {
	}

	public AccessPointDTO(SearchTermType searchTermType, String value) {
		this.searchTermType = searchTermType;
		this.value = value;
	}

	public SearchTermType getSearchTermType() {
		return searchTermType;
	}

	public void setSearchTermType(SearchTermType searchTermType) {
		this.searchTermType = searchTermType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AccessPointDTO)) {
			return false;
		}
		AccessPointDTO other = (AccessPointDTO) obj;
		// The same value under different term types is not equal, for example "Madrid" as PLACE
		// versus INSTITUTION. Null values compare equal.
		return searchTermType == other.searchTermType && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal points hash alike.
		return Objects.hash(searchTermType, value);
	}

	@Override
	public String toString() {
		return "AccessPointDTO[" + searchTermType + ": " + value + "]";
	}
}
