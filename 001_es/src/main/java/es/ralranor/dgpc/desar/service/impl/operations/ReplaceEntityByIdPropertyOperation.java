/*
 * Replaces a value by params[1] when it has the same entity id as params[0], and otherwise returns
 * it unchanged; the value and params[0] may each be an IEntity or an IEntityDTO.
 */
package es.ralranor.dgpc.desar.service.impl.operations;

import es.ralranor.domain.IEntity;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.utils.modifications.PropertyOperation;

public class ReplaceEntityByIdPropertyOperation implements PropertyOperation<Object> {
	
	@Override
	public Object operate(Object value, Object[] params) {
		Integer idEntity;
		// Anything that is not an IEntity is cast to IEntityDTO, so any other type fails with
		// ClassCastException.
		if (value instanceof IEntity) {
			IEntity entity = (IEntity)value;
			idEntity = entity.getIdEntity();
		}
		else {
			IEntityDTO entityDTO = (IEntityDTO)value;
			idEntity = entityDTO.getIdEntity();
		}
		
		Integer paramIdEntity;
		if (params[0] instanceof IEntity) {
			IEntity entity = (IEntity)params[0];
			paramIdEntity = entity.getIdEntity();
		}
		else {
			IEntityDTO entityDTO = (IEntityDTO)params[0];
			paramIdEntity = entityDTO.getIdEntity();
		}

		// A null id on the value throws here; for example value id 7 and params[0] id 7 return
		// params[1].
		if (idEntity.equals(paramIdEntity) ) {
			return params[1];
		}
		
		return value;
	}

}
