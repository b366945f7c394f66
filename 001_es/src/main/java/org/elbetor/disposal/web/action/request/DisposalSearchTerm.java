package org.elbetor.disposal.web.action.request;

import java.io.Serializable;

/**
 * Un término de la búsqueda de estudios: su tipo (clave) y su texto.
 */
public class DisposalSearchTerm implements Serializable {

	private static final long serialVersionUID = 1L;

	private final DisposalSearchTermType key;

	private final String value;

	public DisposalSearchTerm(DisposalSearchTermType key, String value) {
		this.key = key;
		this.value = value;
	}

	public DisposalSearchTermType getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		// Uses the same two parts as equals. A null key or value counts as 0.
		return 31 * (key == null ? 0 : key.hashCode()) + (value == null ? 0 : value.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DisposalSearchTerm)) {
			return false;
		}
		DisposalSearchTerm other = (DisposalSearchTerm) obj;
		// Keys are enum constants, so comparing by identity is enough. Values compare by content,
		// and a null value matches only another null.
		return key == other.key && (value == null ? other.value == null : value.equals(other.value));
	}

	/**
	 * @return El texto del término (vacío si no tiene).
	 */
	@Override
	public String toString() {
		return value == null ? "" : value;
	}
}
