package es.ralranor.dgpc.desar.web.components;

import org.apache.wicket.model.IModel;

/**
 * A text field for the data fields, with minimum and maximum range validation.
 * 
 * @see VariableFieldTagTextField
 */
public class DataFieldTagTextField extends VariableFieldTagTextField {


	/**
	 * Accepts only the data field range "010" to "999", because the maximum is inherited and only
	 * the minimum changes.
	 */
	public DataFieldTagTextField(String id, IModel<String> model) {
		super(id, model);
	}

	/**
	 * @see es.ralranor.dgpc.desar.web.components.VariableFieldTagTextField#getMinimumAllowableTagValue()
	 */
	@Override
	protected String getMinimumAllowableTagValue() {
		// Three characters, so that the string comparison against padded input orders correctly.
		return "010";
	}

}
