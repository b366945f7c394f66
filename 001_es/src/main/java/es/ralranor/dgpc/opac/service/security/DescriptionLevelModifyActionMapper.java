/*
 * Supplies two MapValue functions over DescriptionLevelDTO: one reads its Integer id and the other
 * reads its short description string.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.utils.filter.MapValue;

public class DescriptionLevelModifyActionMapper {

    /**
     * Each call returns a new anonymous instance that holds no state of its own.
     */
    public static MapValue<DescriptionLevelDTO, Integer> idDescriptionLevel() {
        return new MapValue<DescriptionLevelDTO, Integer>() {
            @Override
            public Integer as(DescriptionLevelDTO descriptionLevelDTO) {
                return descriptionLevelDTO.getIdDescriptionLevel();
            }
        };
    }

    /**
     * Follows the same pattern as idDescriptionLevel, but yields the String from getShortDesc.
     */
    public static MapValue<DescriptionLevelDTO, String> shortDesc() {
        return new MapValue<DescriptionLevelDTO, String>() {
            @Override
            public String as(DescriptionLevelDTO descriptionLevelDTO) {
                return descriptionLevelDTO.getShortDesc();
            }
        };
    }
}
