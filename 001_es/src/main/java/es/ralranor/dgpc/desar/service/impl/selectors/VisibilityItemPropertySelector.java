/*
 * Replaces the item's visibility with the value the operation computes from the current one,
 * writing the result back through setVisibility even when it is null.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.PropertySelector;

import org.elbetor.commons.domain.VisibilityType;

/**
 * Property selector of visibility for item
 */
public class VisibilityItemPropertySelector implements PropertySelector<ItemDTO, VisibilityType> {


	@Override
	public void select(ItemDTO item, PropertySelector.Operation<VisibilityType> operation) {
		VisibilityType oldData = item.getVisibility();
		VisibilityType newData = operation.operate(oldData);
		item.setVisibility(newData);
	}
}
