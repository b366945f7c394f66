package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.FixedSearchCondition;
import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

/**
 * Converts fixed search conditions to DTOs and back.
 */
public class FixedSearchConditionDTOAssembler extends BaseDTOAssembler<FixedSearchCondition, FixedSearchConditionDTO> {

	@Override
	public FixedSearchConditionDTO toDTO(FixedSearchCondition domainObject) {
		FixedSearchConditionDTO dto = new FixedSearchConditionDTO();
    	dto.setConditionType(domainObject.getConditionType());
		dto.setConditionValue(domainObject.getConditionValue());
		dto.setIdFixedSearchCondition(domainObject.getIdFixedSearchCondition());
		return dto;
	}
	
	/**
	 * Copies the data from the given <code>fixedSearchConditionDTO</code> to <code>domainObject</code>.
	 * If <code>domainObject</code> is null, a new <code>FixedSearchCondition</code> is created.
	 *  
	 * @param fixedSearchConditionDTO
	 * @param domainObject <code>null</code>, a new <code>FixedSearchCondition</code> is returned.
	 */
	public FixedSearchCondition merge(FixedSearchConditionDTO fixedSearchConditionDTO, FixedSearchCondition domainObject) { 
    	// Only type and value are copied across; the id of an existing condition is kept as it is.
    	if (domainObject == null) {
    		domainObject = new FixedSearchCondition();
    	}
    	domainObject.setConditionType(fixedSearchConditionDTO.getConditionType());
    	domainObject.setConditionValue(fixedSearchConditionDTO.getConditionValue());
    	return domainObject;
	}

}
