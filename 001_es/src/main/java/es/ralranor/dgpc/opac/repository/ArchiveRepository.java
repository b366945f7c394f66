package es.ralranor.dgpc.opac.repository;

import es.ralranor.repository.IEntityRepository;

import org.elbetor.commons.domain.Archive;

/**
 * Repositorio para la entidad Archive.
 */
public interface ArchiveRepository extends IEntityRepository<Archive> {

    /**
     * Obtiene una entidad Archive por su identificador.
     *
     * @param id Identificador del archivo
     * @return Entidad con la descripción del archivo
     */
    Archive findById(Integer id);

}
