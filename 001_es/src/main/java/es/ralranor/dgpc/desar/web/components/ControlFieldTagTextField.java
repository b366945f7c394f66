package es.ralranor.dgpc.desar.web.components;

import org.apache.wicket.model.IModel;

/**
 * A text field for the control fields, with minimum and maximum range
 * validation.
 * 
 * @see VariableFieldTagTextField
 */
public class ControlFieldTagTextField extends VariableFieldTagTextField {


	/**
	 * Accepts only the control field range "001" to "009", because the minimum is inherited and
	 * only the maximum changes.
	 */
	public ControlFieldTagTextField(String id, IModel<String> model) {
		super(id, model);
	}

	/**
	 * @see es.ralranor.dgpc.desar.web.components.VariableFieldTagTextField#getMaximumAllowableTagValue()
	 */
	@Override
	protected String getMaximumAllowableTagValue() {
		// Must stay three characters long, since the range check compares padded strings.
		return "009";
	}

}
