/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.form;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.validation.IFormValidator;

/**
 * Validación de un {@link IndpendentInternalForm}: sólo se hace cuando el formulario se envía
 * con sus propios botones, no cuando se envía el que lo contiene. Las subclases la escriben en
 * {@link #validateInternalForm(Form)} y dan en {@code getDependentFormComponents()} los campos
 * que leen.
 */
public abstract class IndependentInternalFormValidator implements IFormValidator {

	private static final long serialVersionUID = 1L;

	public final void validate(Form<?> form) {
		if (IndpendentInternalForm.isSubmittedIndependently(form)) {
			validateInternalForm(form);
		}
	}

	/**
	 * Valida el formulario; los errores se dan con {@code form.error(...)}.
	 */
	public abstract void validateInternalForm(Form form);
}
