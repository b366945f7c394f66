package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.SuperiorLevel;
import es.ralranor.dgpc.opac.service.dto.SuperiorLevelDTO;

/**
 * Construye el DTO del nivel superior a partir del modelo; con un nivel nulo devuelve un DTO vacío.
 */
public class SuperiorLevelDTOAssembler  {

    /**
     * Never returns null, so callers can set the result directly even when the search result has
     * no superior level.
     */
    public SuperiorLevelDTO fromSuperiorLevel(SuperiorLevel superiorLevel){
        SuperiorLevelDTO superiorLevelDTO = new SuperiorLevelDTO();
        if (null != superiorLevel) {
            superiorLevelDTO.setIdItem(superiorLevel.getIdItem());
            superiorLevelDTO.setPath(superiorLevel.getPath());
            superiorLevelDTO.setTitle(superiorLevel.getTitle());
            superiorLevelDTO.setShortDescriptionLevel(superiorLevel.getShortDescriptionLevel());
        }
        return superiorLevelDTO;
    }

}
