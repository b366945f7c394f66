/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.form;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IFormSubmittingComponent;
import org.apache.wicket.markup.html.form.IFormVisitorParticipant;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formulario anidado que va por su cuenta: sólo se valida, actualiza sus modelos y llama a
 * {@link #onIndependentInternalSubmit()} cuando lo envía uno de sus propios botones. Cuando se
 * envía el formulario que lo contiene, sus campos no se validan ni se pasan al modelo (por
 * ejemplo, un campo obligatorio vacío de este formulario no impide guardar el de fuera).
 */
public abstract class IndpendentInternalForm<T> extends Form<T> implements IFormVisitorParticipant {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(IndpendentInternalForm.class);

	public IndpendentInternalForm(String id) {
		super(id);
	}

	public IndpendentInternalForm(String id, IModel<T> model) {
		super(id, model);
	}

	/**
	 * Al enviarse otro formulario, los campos de éste quedan fuera del proceso (Wicket no visita
	 * los hijos de un {@link IFormVisitorParticipant} que dice que no).
	 */
	public boolean processChildren() {
		Form<?> root = getRootForm();
		if (root == this || !root.isSubmitted()) {
			return true;
		}
		return isSubmittedIndependently(this);
	}

	@Override
	protected void onSubmit() {
		if (isSubmittedIndependently(this)) {
			log.debug("onSubmit() - {}", getPageRelativePath());
			onIndependentInternalSubmit();
		}
	}

	/**
	 * Se ha enviado este formulario con uno de sus botones y sus campos son válidos.
	 */
	protected abstract void onIndependentInternalSubmit();

	/**
	 * @return si en esta petición se ha enviado el formulario dado con un botón suyo (o de un
	 *         formulario que lleve dentro)
	 */
	public static boolean isSubmittedIndependently(Form<?> form) {
		Form<?> root = form.getRootForm();
		if (!root.isSubmitted()) {
			return false;
		}
		IFormSubmittingComponent submittingComponent = root.findSubmittingButton();
		if (submittingComponent == null) {
			return false;
		}
		Form<?> submittedForm = submittingComponent.getForm();
		return submittedForm == form || form.contains((Component) submittedForm, true);
	}
}
