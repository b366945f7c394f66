package es.ralranor.dgpc.opac.sengine;

import es.ralranor.dgpc.opac.sengine.extractor.IndexedField;

/**
 * Un dato extraído de un ítem para escribir en el índice: el campo del índice y su valor.
 */
public class IndexedData {

	/**
	 * Both fields are fixed at construction. The value may be of any type, or null.
	 */
	private final IndexedField field;

	private final Object value;

	public IndexedData(IndexedField field, Object value) {
		this.field = field;
		this.value = value;
	}

	public IndexedField getField() {
		return field;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		// A null field prints as null instead of throwing.
		return "IndexedData[field=" + (field == null ? null : field.getField()) + ", value=" + value + "]";
	}
}
