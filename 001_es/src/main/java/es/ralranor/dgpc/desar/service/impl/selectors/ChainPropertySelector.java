/*
 * Fans a single operation out to a list of selectors, calling each one in list order on the same
 * object. Raw types let selectors with different value types share one chain, so the operation has
 * to accept each selector's value type.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.utils.modifications.PropertySelector;

import java.util.List;

/**
 * Chain of property selectors
 */
public class ChainPropertySelector implements PropertySelector {

	/**
	 * Property selectors
	 */
	private List<PropertySelector> propertySelectors;

	@Override
	public void select(Object object, PropertySelector.Operation operation) {
		// A list that was never set makes select do nothing instead of failing.
		if (propertySelectors != null) {
			for (PropertySelector propertySelector : propertySelectors) {
				propertySelector.select(object, operation);
			}
		}
	}

	public List<PropertySelector> getPropertySelectors() {
		return propertySelectors;
	}

	public void setPropertySelectors(List<PropertySelector> propertySelectors) {
		this.propertySelectors = propertySelectors;
	}
}
