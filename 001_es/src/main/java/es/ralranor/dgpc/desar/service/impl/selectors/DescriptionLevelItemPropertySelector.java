/*
 * Replaces the item's description level with the value the operation returns when given the
 * current one; the result is set on the item even when it is null.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.utils.modifications.PropertySelector;

/**
 * Property selector of description level for item
 */
public class DescriptionLevelItemPropertySelector implements PropertySelector<ItemDTO, DescriptionLevelDTO> {


	@Override
	public void select(ItemDTO itemDTO, PropertySelector.Operation<DescriptionLevelDTO> operation) {
		DescriptionLevelDTO newData = operation.operate(itemDTO.getDescriptionLevel());
		itemDTO.setDescriptionLevel(newData);
	}
}
