/*
 * Signals an import or export failure identified by a key from the nested enum. Each key pairs a
 * resource key with a Spanish message template that uses MessageFormat placeholders. Callers pass
 * the key and positional parameters, with an optional cause, and getMessage fills the key's
 * template with those parameters.
 */
package es.ralranor.dgpc.desar.importer.exception;

import es.ralranor.utils.ResourceException;

import java.text.MessageFormat;

/**
 * Excepción de importación genérica. Puede ser lanzada desde cualquier proceso de la importación o
 * exportación.
 * <p>
 * Todas las excepciones debe disponer de un identificador incluido en ImportExportExceptionKey. Estos mensajes
 * se muestran al usuario final, se recomienda utilizar un mensaje no largo y 
 * entendible por un usuario final
 */
public class ImportExportException extends ResourceException {

	/**
	 * Placeholders {0}, {1} and {2} take parameters by position. MessageFormat leaves a
	 * placeholder with no matching parameter as literal text, and an apostrophe in a template
	 * would start a quoted section.
	 */
	public enum ImportExportExceptionKey {

		IMPORT_FILE_NOT_FOUND("ImportService.FileNotFound", "El fichero {0} de entrada no ha sido encontrado: {1}."),
		IMPORT_FILE_PARSE_ERROR("ImportService.FileParseError", "Error durante el parseo de la linea del documento {0}."),
		IMPORT_FILE_CLOSE_ERROR("ImportService.FileCloseError", "Error al cerrar el fichero {0}."),

		IMPORT_FILE_WRONG_CODIFICATION("ImportService.FileWrongCodification", "Codificación del fichero no soportada {0}."),

		/**
		 * This template has no placeholder, so any parameters passed with this key never appear in
		 * the message.
		 */
		IMPORT_FILE_WITHOUT_ANY_HEADER("ImportService.ImportFileWithoutAnyHeader", "Fichero sin columnas de importación definidas."),
		IMPORT_FILE_COLUMN_WITHOUT_HEADER("ImportService.ImportFileColumnWithoutHeader", "La columna {0} no tiene cabecera asociada. No es un fichero válido."),
		IMPORT_FILE_COLUMN_BAD_INT_FORMAT("ImportService.ImportFileColumnBadIntFormat", "El atributo {0} no es un valor entero."),

		IMPORT_FILE_COLUMN_BAD_INT_FORMAT_ROW("ImportService.ImportFileColumnBadIntFormatRow", "El atributo {0} no es un valor entero en la fila: {1}."),
		IMPORT_FILE_COLUMN_BAD_INT_FORMAT_ROW_COL("ImportService.ImportFileColumnBadIntFormatRowCol",
				"El atributo {0} no es un valor entero en la fila: {1} y la columna {2}.")

;

		private final String resourceKey;
		private final String description;

		private ImportExportExceptionKey(String resourceKey, String description) {
			this.resourceKey = resourceKey;
			this.description = description;
		}

		public String getResourceKey() {
			return resourceKey;
		}

		public String getDescription() {
			return description;
		}

	}

	/**
	 * Both constructors set this field; a null key throws NullPointerException there, because its
	 * getters are called before the field is assigned.
	 */
	private final ImportExportExceptionKey importExportExceptionEnum;

	public ImportExportException(ImportExportExceptionKey importServiceExceptionEnum, Object... parameters) {
		super(importServiceExceptionEnum.getDescription(), parameters);
		this.importExportExceptionEnum = importServiceExceptionEnum;
	}

	public ImportExportException(ImportExportExceptionKey importExportExceptionEnum, Throwable cause,
			Object... parameters) {
		super(importExportExceptionEnum.getResourceKey(), cause, parameters);
		this.importExportExceptionEnum = importExportExceptionEnum;
	}

	public ImportExportExceptionKey getImportExportExceptionEnum() {
		return importExportExceptionEnum;
	}

	/**
	 * Uses the key's description as the template whatever was handed to super; for example,
	 * IMPORT_FILE_COLUMN_BAD_INT_FORMAT_ROW with parameters "year" and 12 gives "El atributo year
	 * no es un valor entero en la fila: 12.".
	 */
	public String getMessage() {
		return MessageFormat.format(importExportExceptionEnum.description, getParameters());
	}
}
