package es.ralranor.dgpc.opac.repository;

import es.ralranor.dgpc.opac.domain.FixedSearch;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.repository.IEntityRepository;

import java.util.List;

/**
 * Repositorio para la entidad FixedSearch.
 */
public interface FixedSearchRepository extends IEntityRepository<FixedSearch> {

    /**
     * Obtiene una búsqueda fija a partir de su identificador
     *
     * @param id Identificador numérico de la búsqueda fija
     * @return Entidad con la búsqueda fija
     */
    FixedSearch findById(Integer id);

    /**
     * Returns the enabled fixed searches of the given type as a list, so one type can map to
     * several searches.
     */
    List<FixedSearch> findEnabledByType(FixedSearchType type);

}
