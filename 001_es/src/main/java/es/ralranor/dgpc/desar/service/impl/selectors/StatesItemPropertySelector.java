/*
 * Replaces the item's state with the value the operation computes from the current state, writing
 * the result back through setState even when it is null.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.PropertySelector;

import org.elbetor.commons.domain.ItemStateType;

/**
 * Property selector of item states for item
 */
public class StatesItemPropertySelector implements PropertySelector<ItemDTO, ItemStateType> {


	@Override
	public void select(ItemDTO item, PropertySelector.Operation<ItemStateType> operation) {
		ItemStateType oldData = item.getState();
		ItemStateType newData = operation.operate(oldData);
		item.setState(newData);
	}
}
