/*
 * Swaps an item id: a value equal to the id of the old SchemaTableDTO in params[0] becomes the id
 * of the new one in params[1], while other values and null pass through.
 */
package es.ralranor.dgpc.desar.service.impl.operations;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.utils.modifications.PropertyOperation;

public class ReplaceIdItemOfSchemaTableDTOPropertyOperation implements PropertyOperation<Object> {
	public Object operate(Object value, Object[] params)
	{
		if (value==null) return null;
		
		SchemaTableDTO oldSchemaTableDTO = (SchemaTableDTO)params[0];
		SchemaTableDTO newSchemaTableDTO = (SchemaTableDTO)params[1];
		
		if (value.equals(oldSchemaTableDTO.getIdItem()) ) {
			return newSchemaTableDTO.getIdItem();
		}
		
		return value;
	}
}
