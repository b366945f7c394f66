package es.ralranor.dgpc.opac.repository;

import es.ralranor.repository.IReadOnlyEntityRepository;

import org.elbetor.commons.domain.DescriptionLevel;

/**
 * Repositorio para la entidad DescriptionLevel.
 */
public interface DescriptionLevelRepository extends IReadOnlyEntityRepository<DescriptionLevel> {

    /**
     * Obtiene una entidad con la descripción de un nivel de descripción a partir de su identificador de nivel
     *
     * @param id Identificador numérico del nivel de descripción
     * @return Entidad con la descripción del nivel de descripción
     */
    DescriptionLevel findById(Integer id);

}
