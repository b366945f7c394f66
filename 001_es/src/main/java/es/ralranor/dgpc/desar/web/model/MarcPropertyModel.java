/*
 * Property model for a String value that also carries a MARC subfield code, fixed at construction,
 * and two indicator characters that can be changed afterwards.
 */
package es.ralranor.dgpc.desar.web.model;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.PropertyModel;

/**
 * MarcPropertyModel.
 */
public class MarcPropertyModel extends PropertyModel<String> {
	private static final long serialVersionUID = 1L;
	private final char marcCode;
	private char indicator1;
	private char indicator2;

	public MarcPropertyModel(Object modelObject, String expression, char marcCode) {
		// Both indicators default to the character (char) 0, not to a blank.
		this(modelObject, expression, marcCode, (char) 0, (char) 0);
	}

	public MarcPropertyModel(Object modelObject, String expression, char marcCode, char indicator1, char indicator2) {
		super(modelObject, expression);
		// Only a single space is refused as code; any other character, (char) 0 included, is
		// accepted.
		if(marcCode==' '){
			throw new WicketRuntimeException("marcCode parameter can't be a blank value.");
		}
		this.marcCode = marcCode;
		this.indicator1 = indicator1;
		this.indicator2 = indicator2;
	}

	public char getMarcCode() {
		return marcCode;
	}

	public void setIndicator1(char indicator1) {
		this.indicator1 = indicator1;
	}

	public char getIndicator1() {
		return indicator1;
	}

	public void setIndicator2(char indicator2) {
		this.indicator2 = indicator2;
	}

	public char getIndicator2() {
		return indicator2;
	}
}
