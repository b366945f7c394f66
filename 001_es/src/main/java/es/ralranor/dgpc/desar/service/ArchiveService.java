/*
 * Entity service for ArchiveEditDTO, adding a call that returns all archives as a list.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.service.IEntityService;

import java.util.List;

public interface ArchiveService extends IEntityService<ArchiveEditDTO> {
    
    List<ArchiveEditDTO> getArchives();

}
