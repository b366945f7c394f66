/*
 * Extends the labelled field settings with a text-field size, a validator pattern string and a
 * padding configuration. All three stay null unless set, so callers must handle their absence.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

public class GenericLabelTextFieldPOJO extends GenericLabelFieldPOJO implements Serializable {

	private static final long serialVersionUID = 8844841636863483956L;

	private SizeTextFieldPOJO sizeTextField;
	private String validatorPattern;
	/**
	 * Null means no padding settings were given; when present, its defaults are '0' and 0.
	 */
	private AutoCompletePaddingTextField autoCompletePaddingTextField;
	

	public SizeTextFieldPOJO getSizeTextField() {
		return sizeTextField;
	}

	public void setSizeTextField(SizeTextFieldPOJO sizeTextField) {
		this.sizeTextField = sizeTextField;
	}

	public String getValidatorPattern() {
		return validatorPattern;
	}

	public void setValidatorPattern(String validatorPattern) {
		this.validatorPattern = validatorPattern;
	}
	
	public AutoCompletePaddingTextField getAutoCompletePaddingTextField() {
		return autoCompletePaddingTextField;
	}

	public void setAutoCompletePaddingTextField(
			AutoCompletePaddingTextField autoCompletePaddingTextField) {
		this.autoCompletePaddingTextField = autoCompletePaddingTextField;
	}

}
