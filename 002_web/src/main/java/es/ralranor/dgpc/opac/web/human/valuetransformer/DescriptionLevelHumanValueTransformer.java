package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Obtiene el nombre 'amigable' para el valor del término de búsqueda referido al nivel de descripción
 */
public class DescriptionLevelHumanValueTransformer implements IHumanValueTransformer {

    private static final Logger log = LoggerFactory.getLogger(DescriptionLevelHumanValueTransformer.class);

    @Autowired
    private DescriptionLevelService descriptionLevelService;

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        String[] descriptionLevelsList = searchTerm.getValue().split(",");


        // The full level list is fetched only to count it; the counts are compared, not the ids
        // themselves.
        int allDescriptionLevelsCount = descriptionLevelService.getDescriptionLevels().size();

        if (allDescriptionLevelsCount == descriptionLevelsList.length) { //Seleccionados todos?
            return "todos";
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < descriptionLevelsList.length; i++) {
            try {
                Integer idDescriptionLevel = new Integer(Integer.parseInt(descriptionLevelsList[i]));
                DescriptionLevelDTO descriptionLevelDTO = descriptionLevelService.getDescriptionLevelById(idDescriptionLevel);
                if (descriptionLevelDTO != null) {
                    // A comma goes only between names already appended, so an unknown id in the
                    // middle leaves no empty slot.
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(descriptionLevelDTO.getDescriptionLevel());
                } else {
                    log.warn("idDescriptionLevel no encontrado: " + descriptionLevelsList[i] + ". ¿Es posible que se haya manipulado la URL?");
                }
            } catch (NumberFormatException e) {
                log.warn("idDescriptionLevel inválido: " + descriptionLevelsList[i]);
                // Unlike an unknown id, an unparsable entry ends the loop. For '1,x,3', only the
                // name for 1 is kept.
                break;
            }
        }

        return sb.toString();
    }
}
