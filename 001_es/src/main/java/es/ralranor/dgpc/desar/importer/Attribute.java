package es.ralranor.dgpc.desar.importer;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Atributo de un {@link ImportItem}: par clave y valor (texto) que acompaña al registro MARC
 * (identificadores, estado, fechas, documentos asociados...). Las constantes son las claves que
 * entiende el importador; también son los nombres de columna de los ficheros de importación
 * (ver FieldType).
 */
public class Attribute implements Serializable, Comparable<Attribute> {

	private static final long serialVersionUID = 1L;

	public static final String ID_ITEM = "idItem";
	public static final String ID_PARENT = "idParent";
	public static final String ID_PARENT_NATIVE = "idParentNative";
	public static final String ID_ARCHIVE = "idArchive";
	public static final String ID_DESCRIPTION_LEVEL = "idDescriptionLevel";
	public static final String ID_ORIGINAL = "idOriginal";
	public static final String ID_FORM = "idForm";
	public static final String DESCRIPTION_LEVEL_SHORT_DESC = "descriptionLevelShortDesc";
	public static final String VISIBILITY = "visibility";
	public static final String STATE = "state";
	public static final String RECORD_CENTER = "recordCenter";
	public static final String ORIGIN = "origin";
	public static final String ORIGIN_PARENT = "originParent";
	public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
	public static final String CREATION_DATE = "creationDate";
	public static final String DELETED_DATE = "deletedDate";
	public static final String EXPUNGED_DATE = "expungedDate";
	public static final String ATTACHMENT = "attachment";

	/** Formato con el que se guardan las fechas como texto. */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** Formatos de fecha que se aceptan al leer, en este orden. */
	private static final String[] DATE_PARSE_FORMATS = { DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy" };

	private String key;

	private String value;

	public Attribute(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public Attribute(String key, Integer value) {
		// Stored as decimal text, so intValue reads it back: 42 becomes "42".
		this(key, value == null ? null : value.toString());
	}

	public Attribute(String key, Date value) {
		// Formatted in the JVM default time zone with DATE_FORMAT, which is also the first format
		// dateValue tries. A new SimpleDateFormat is made per call because instances keep state
		// and are not thread-safe.
		this(key, value == null ? null : new SimpleDateFormat(DATE_FORMAT).format(value));
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Valor como entero; null si el valor es null o vacío.
	 *
	 * @throws NumberFormatException si el valor no es un entero
	 */
	public Integer intValue() {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// Surrounding spaces are ignored, so " 42 " gives 42, while "4.0" or "abc" throws
		// NumberFormatException.
		return Integer.valueOf(value.trim());
	}

	/**
	 * Valor como fecha ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssX" en UTC, "yyyy-MM-dd",
	 * "dd/MM/yyyy HH:mm:ss" o "dd/MM/yyyy"); null si el valor es null o vacío.
	 *
	 * @throws IllegalArgumentException si el valor no es una fecha en ninguno de esos formatos
	 */
	public Date dateValue() {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String text = value.trim();
		for (String format : DATE_PARSE_FORMATS) {
			// A new instance per format, because SimpleDateFormat is not thread-safe.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			// Strict parsing rejects month 13 or day 32 instead of rolling them into the next
			// month or year.
			dateFormat.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = dateFormat.parse(text, position);
			// parse stops at the first character it cannot use. Requiring the whole text to be
			// consumed keeps "yyyy-MM-dd" from accepting just the date part of a value that also
			// has a time.
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
			// se prueba el siguiente formato
		}
		throw new IllegalArgumentException("Attribute '" + key + "' has no valid date value: " + value);
	}

	/**
	 * Orden por clave y luego por valor (null primero); coherente con equals.
	 */
	@Override
	public int compareTo(Attribute other) {
		// Key first, then value, with null before any text. This matches equals, so attributes can
		// be kept in sorted sets.
		int byKey = compareNullFirst(key, other.key);
		return byKey != 0 ? byKey : compareNullFirst(value, other.value);
	}

	private static int compareNullFirst(String a, String b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		return b == null ? 1 : a.compareTo(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Attribute)) {
			return false;
		}
		Attribute other = (Attribute) obj;
		return Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value);
	}

	@Override
	public String toString() {
		return "Attribute[" + key + "=" + value + "]";
	}
}
