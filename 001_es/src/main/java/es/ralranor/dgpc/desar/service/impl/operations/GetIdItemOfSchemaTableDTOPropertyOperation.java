package es.ralranor.dgpc.desar.service.impl.operations;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.utils.modifications.PropertyOperation;

/**
 * Ignores the incoming value and returns the item id of the SchemaTableDTO given as params[0], so
 * params must hold that DTO first.
 */
public class GetIdItemOfSchemaTableDTOPropertyOperation implements PropertyOperation<Integer> {
	@Override
	public Integer operate(Integer value, Object[] params)
	{
		SchemaTableDTO schemaTableDTO = (SchemaTableDTO)params[0];
		return schemaTableDTO.getIdItem();
	}
}
