package es.ralranor.dgpc.desar.importer.services;

import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Tipos de trabajo del importador ante el servicio de estado de trabajos; el nombre viaja en el
 * parámetro de página "workType".
 */
public enum ImportExportWorkType implements WorkType {
	/** Importación de descripciones. */
	IMPORT,
	/** Exportación de descripciones. */
	EXPORT;
}
