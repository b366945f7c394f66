package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.service.IReadOnlyEntityService;

import java.util.List;

/**
 * Read-only service for description levels; mapToDescriptionLevelId turns short descriptions into
 * numeric level ids.
 */
public interface DescriptionLevelService extends IReadOnlyEntityService<DescriptionLevelDTO> {
    
    /**
     * Obtiene una lista de los niveles de descripcion
     */
    List<DescriptionLevelDTO> getDescriptionLevels();

    /**
     * Obtiene un nivel de descripcion por su id
     */
    DescriptionLevelDTO getDescriptionLevelById(Integer id);

    /**
     * Obtiene el numero de niveles de descripcion
     */
    int countAll();

    /**
     * Obtiene una lista con los ids del <code>shortDescription</code> recibida.
     */
    List<Integer> mapToDescriptionLevelId(List<String> shortDescription);
    
    
}
