package es.ralranor.dgpc.desar.importer.services;

import java.util.Map;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Servicio de importación y exportación de descripciones. Cada trabajo se define con el contenido
 * de un contexto Spring (con los beans importReader, importWriter y sus opciones) más los beans
 * que se inyectan en él.
 */
public interface ImportService {

	/**
	 * Ejecuta la importación o exportación en el hilo actual, fuera de cualquier transacción.
	 *
	 * @param springContextContent contenido XML del contexto Spring del trabajo
	 * @param workListener         receptor del progreso del trabajo
	 * @param springBeanInjections beans a registrar en el contexto del trabajo, por nombre
	 */
	void executeImport(String springContextContent, WorkInProgressListener workListener,
			Map<String, Object> springBeanInjections);

	/**
	 * Pone en cola un trabajo de importación o exportación y vuelve enseguida.
	 *
	 * @return el receptor con el que se sigue el progreso del trabajo
	 */
	WorkInProgressListener importExportProcess(ImportExportWorkType workType, String springContextContent,
			Map<String, Object> springBeanImportOptions);
}
