/*
 * Replaces the item's form with the value the operation returns when given the current form, and
 * stores that result on the item unchanged.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.PropertySelector;

/**
 * Property selector of form for item
 */
public class FormItemPropertySelector implements PropertySelector<ItemDTO, FormDTO> {


	@Override
	public void select(ItemDTO itemDTO, PropertySelector.Operation<FormDTO> operation) {
		FormDTO newData = operation.operate(itemDTO.getForm());
		itemDTO.setForm(newData);
	}
}
