/*
 * Setters that import readers and writers share, for a work-progress listener and the general
 * import options.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

public interface IImportModule {
    void setWorkListener(WorkInProgressListener workListener);
    void setGeneralOptions(GeneralImportOptions generalOptions);
}
