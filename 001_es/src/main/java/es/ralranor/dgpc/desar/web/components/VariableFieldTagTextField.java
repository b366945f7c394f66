package es.ralranor.dgpc.desar.web.components;

import es.ralranor.web.wicket.components.textfield.PaddingConverter;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.RangeValidator;
import org.apache.wicket.validation.validator.StringValidator;

/**
 * A text field for the variable fields, with minimum and maximum range
 * validation.
 */
public class VariableFieldTagTextField extends TextField<String> {

	/**
	 * The only allowed tag length.
	 */
	private static final int TAG_LENGTH = 3;

	/**
	 * The character used to pad the tags to a length of 3 characters.
	 */
	private static final char TAG_PADDING_CHAR = '0';

	public VariableFieldTagTextField(String id, IModel<String> model) {
		super(id, model);
	}

	/**
	 * @see org.apache.wicket.Component#onInitialize()
	 */
	@Override
	protected void onInitialize() {
		super.onInitialize();
		// Required, with at most 3 characters and a value in the range; the subclasses narrow the
		// range.
		setRequired(true);
		add(new StringValidator.MaximumLengthValidator(TAG_LENGTH));
		// RangeValidator compares strings, so the bounds and the converted input must all be
		// zero-padded to 3 characters; for example "10" becomes "010", which falls inside the data
		// field range.
		add(new RangeValidator(getMinimumAllowableTagValue(), getMaximumAllowableTagValue()));
	}

	/**
	 * @return the highest tag value that this field will accept, formatted to a
	 *         length of 3 chars.
	 */
	protected String getMaximumAllowableTagValue() {
		return "999";
	}

	/**
	 * @return the lowest tag value that this field will accept, formatted to a
	 *         length of 3 chars.
	 */
	protected String getMinimumAllowableTagValue() {
		return "001";
	}

	/**
	 * @see org.apache.wicket.Component#getConverter(java.lang.Class)
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public IConverter getConverter(Class<?> type) {
		// Pads the input to 3 characters with '0' before validation; a new converter is created on
		// every call.
		return new PaddingConverter(TAG_PADDING_CHAR, TAG_LENGTH);
	}

}
