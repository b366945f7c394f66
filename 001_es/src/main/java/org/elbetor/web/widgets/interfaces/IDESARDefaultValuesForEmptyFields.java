package org.elbetor.web.widgets.interfaces;

public interface IDESARDefaultValuesForEmptyFields {
	/**
	 * Used for assign default values for empty value editors.
	 */
	public boolean assignDefaultValuesToEmptyFields(Object requestParam);
}
