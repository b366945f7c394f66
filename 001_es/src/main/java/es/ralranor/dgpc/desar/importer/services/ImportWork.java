package es.ralranor.dgpc.desar.importer.services;

import java.util.Map;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase que envuelve al importService al objeto QueuedWork
 */
class ImportWork extends QueuedWork {

	private final static Logger log = LoggerFactory.getLogger( ImportWork.class );

	/**
	 * Referencia al servicio de importación
	 */
	private final ImportService importService;

	private final String springContextContent;

	private final Map<String, Object> springBeanImportOptions;

	/**
	 * Generar el trabajo a realizar por el servicio de importación.
	 * 
	 * @param importService Servicio de importación a poner en cola.
	 * @param workStatusService Servicio de estado de trabajos
	 * @param workListener Gestor de progreso de trabajo (work) que se asociará a este QueueWork
	 * @param springContextContent contenido del contexto Spring de importación
	 * @param springBeanImportOptions beans a inyectar en el contexto de importación
	 * @param workType tipo de trabajo a realizar
	 */
	public ImportWork(ImportService importService, WorkStatusService workStatusService, WorkInProgressListener workListener,
			String springContextContent, 
			Map<String, Object> springBeanImportOptions, 
			ImportExportWorkType workType) {
		super(workType, workStatusService, workListener);
		this.importService = importService;
		this.springContextContent  = springContextContent;
		this.springBeanImportOptions = springBeanImportOptions;
	}

	/**
	 * Realiza la importación en segundo plano.
	 */
	@Override
	protected void runInnerWork() {
		if (log.isInfoEnabled())
			log.info("importService - start()");

		// Uses the listener registered with QueuedWork, the same one returned to the caller when
		// the work was scheduled.
		importService.executeImport( springContextContent, getWorkListener(), springBeanImportOptions );

		if (log.isInfoEnabled())
			log.info("importService - end()");
	}

}
