package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;

import java.util.List;

/**
 * Read-only contract for archives; getArchivesCount is meant to match the size of the list
 * getArchives returns.
 */
public interface ArchiveService {
    
    /**
     * Obtiene la lista de Archivos de la aplicación
     *
     * @return List de ArchiveDTO
     */
    List<ArchiveDTO> getArchives();

    /**
     * Devuelve el numero de elementos de Archive
     *
     * @return Numero
     */
    int getArchivesCount();

    /**
     * Devuelve la información de un Archivo
     *
     * @param institutionId identificador del archivo
     * @return Datos del archivo
     */
    ArchiveDTO getArchiveById(Integer institutionId);
    
}
