/*
 * Checks text against a regular expression through Wicket's pattern validation, but replaces the
 * inherited check so that the required flag decides whether an empty value is an error.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.validator;

import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.validator.PatternValidator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LabelTextValidator extends PatternValidator {
	private static final Logger log = LoggerFactory.getLogger(LabelTextValidator.class); 
	
	private boolean required;
	/**
	 * Valida el texto contra el patron; si no es obligatorio, el texto vacio se acepta.
	 */
	public LabelTextValidator(String pattern, boolean required){
		super(pattern);
 		this.required = required;
	}

	@Override
	protected void onValidate(IValidatable<String> validatable) {
 		// An error is raised only on a failed match; when not required, an empty string skips the
 		// error, while a required field rejects empty text unless the pattern itself matches it.
 		if ((!this.getPattern().matcher(validatable.getValue()).matches() && required) || 
			(!this.getPattern().matcher(validatable.getValue()).matches() && !required &&!validatable.getValue().isEmpty())) {
			error(validatable);
		}
	}
}
