package es.ralranor.dgpc.desar.importer.impl;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.interfaces.IImportModule;

import java.util.Optional;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Implementación de modulos de importacion, lectores o excritores, del servicio de importación. 
 * Un módulo representa todas aquellas clases que implementan las utilidades de lectura o escritura 
 * en un formato concreto. Pueden receber {@link GeneralImportOptions} y {@link WorkInProgressListener}.
 *
 * @see GeneralImportOptions
 * @see WorkInProgressListener
 */
public abstract class AbstractImportModule implements IImportModule {
	
	/**
	 * This stays null until setGeneralOptions is called. Subclasses must not assume it is set at
	 * construction.
	 */
	protected GeneralImportOptions generalOptions;
	private WorkInProgressListener workListener;
	
	@Override
	public void setGeneralOptions(GeneralImportOptions generalOptions) {
		this.generalOptions = generalOptions;
	}
	
	/**
	 * This is Optional because no listener is required. Progress reporting is skipped when none is
	 * set.
	 */
	public Optional<WorkInProgressListener> getWorkListener() {
		return Optional.ofNullable(workListener);
	}
	
	@Override
	public void setWorkListener(WorkInProgressListener workListener) {
		this.workListener = workListener;
	}
}
