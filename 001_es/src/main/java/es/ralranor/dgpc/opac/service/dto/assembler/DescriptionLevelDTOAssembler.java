/*
 * Copies the id, name, hierarchy and short description of a DescriptionLevel into a new
 * DescriptionLevelDTO. Only the entity-to-DTO direction is provided.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import org.elbetor.commons.domain.DescriptionLevel;

public class DescriptionLevelDTOAssembler extends BaseDTOAssembler<DescriptionLevel, DescriptionLevelDTO> {

	@Override
	public DescriptionLevelDTO toDTO(DescriptionLevel descriptionLevel) {
		DescriptionLevelDTO dto = new DescriptionLevelDTO();
		dto.setIdDescriptionLevel(descriptionLevel.getIdDescriptionLevel());
		dto.setDescriptionLevel(descriptionLevel.getDescriptionLevel());
		dto.setHierarchy(descriptionLevel.getHierarchy());
		dto.setShortDesc(descriptionLevel.getShortDesc());
		return dto;
	}

}
