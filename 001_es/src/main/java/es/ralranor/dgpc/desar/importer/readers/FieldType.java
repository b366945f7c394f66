package es.ralranor.dgpc.desar.importer.readers;

import es.ralranor.dgpc.desar.importer.Attribute;

import java.io.Serializable;

/**
 * Representa el nombre para cada tipo de campo
 * que se puede asociar a una columna de un fichero de importación
 * 
 */
public enum FieldType implements Serializable {
	
	MARC("marc"),
	ID_ITEM(Attribute.ID_ITEM),
	ID_PARENT(Attribute.ID_PARENT),
	ID_PARENT_NATIVE(Attribute.ID_PARENT_NATIVE),
	ID_ARCHIVE(Attribute.ID_ARCHIVE),
	ID_DESCRIPTION_LEVEL(Attribute.ID_DESCRIPTION_LEVEL),
    SCHEMA_TABLE_LEVEL("schemaLevel"),
	ID_ORIGINAL(Attribute.ID_ORIGINAL ),
	SHORT_DESCRIPTION_LEVEL(Attribute.DESCRIPTION_LEVEL_SHORT_DESC),
    ID_FORM(Attribute.ID_FORM),
	VISIBILITY (Attribute.VISIBILITY),
	STATE(Attribute.STATE),
	RECORD_CENTER(Attribute.RECORD_CENTER),
	ORIGIN(Attribute.ORIGIN),
    LAST_MODIFIED_DATE(Attribute.LAST_MODIFIED_DATE),
    CREATION_DATE(Attribute.CREATION_DATE),
    DELETED_DATE(Attribute.DELETED_DATE),
    EXPUNGED_DATE(Attribute.EXPUNGED_DATE),
    ATTACHMENT(Attribute.ATTACHMENT);

	private final String columnName;

	FieldType(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Obtiene, a partir de un nombre de cabecera, el nombre del tipo de campo asociado.
	 * @param field nombre de la cabecera de columna.
	 * @return nombre del tipo de campo.
	 */
	public static FieldType parse(String field) {
		// Matching is exact and case-sensitive on the column name.
		return getFieldTypeByColumnName(field);
	}

	private static FieldType getFieldTypeByColumnName(String columnName) {
		for (FieldType fieldType : values()) {
			if (fieldType.columnName.equals(columnName)) {
				return fieldType;
			}
		}
		// Default for any header that matches none of the known column names, including null.
		return MARC;
	}

	/**
	 * Devuelve el nombre de cabecera para cada tipo de columna.
	 * @return nombre de la cabecera.
	 */
	public String getColumnName() {
		return this.columnName;
	}
}
