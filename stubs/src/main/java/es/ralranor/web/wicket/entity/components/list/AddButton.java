/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components.list;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Form;

/**
 * Botón "añadir" de un editor de listas: envía el formulario (por Ajax si se puede; sin JavaScript
 * el target es null) y la subclase añade el elemento en {@link #onSubmit(AjaxRequestTarget, Form)}.
 * El formulario se procesa, de modo que lo ya escrito pasa al modelo antes de añadir. Si la
 * validación falla se repinta el formulario con sus mensajes.
 */
public abstract class AddButton extends AjaxFallbackButton {

	private static final long serialVersionUID = 1L;

	public AddButton(String id, Form<?> form) {
		super(id, form);
		if (form != null) {
			form.setOutputMarkupId(true);
		}
	}

	@Override
	protected abstract void onSubmit(AjaxRequestTarget target, Form<?> form);

	@Override
	protected void onError(AjaxRequestTarget target, Form<?> form) {
		if (target != null && form != null) {
			target.addComponent(form);
		}
	}
}
