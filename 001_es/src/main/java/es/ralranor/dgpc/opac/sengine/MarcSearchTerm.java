package es.ralranor.dgpc.opac.sengine;

import java.util.Objects;

/**
 * Término de búsqueda MARC_SUBFIELD: además del valor lleva las referencias MARC (tag y subcampo,
 * p. ej. "245a" o varias separadas) en las que se busca.
 */
public class MarcSearchTerm extends SearchTerm {

	private static final long serialVersionUID = 1L;

	private String tag;

	/**
	 * The key is set to MARC_SUBFIELD; the tag stays null until set.
	 */
	public MarcSearchTerm() {
		setKey(SearchTermType.MARC_SUBFIELD);
	}

	public MarcSearchTerm(String tag, String value) {
		super(SearchTermType.MARC_SUBFIELD, value);
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public boolean equals(Object obj) {
		// super.equals first checks that the classes are the same, so the cast cannot fail. The
		// tag takes part in equality.
		return super.equals(obj) && Objects.equals(tag, ((MarcSearchTerm) obj).tag);
	}

	@Override
	public int hashCode() {
		// Includes the tag so that the hash stays consistent with equals.
		return 31 * super.hashCode() + Objects.hashCode(tag);
	}

	@Override
	public String toString() {
		return "MarcSearchTerm[tag=" + tag + ", value=" + getValue() + ", condition=" + getCondition() + "]";
	}
}
