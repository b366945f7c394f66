/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components.list;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.repeater.Item;

/**
 * Botón "quitar" de una fila de un {@link ListEditor}: quita de la lista el elemento de la fila en
 * la que está (la primera fila de un ListEditor que lo contiene) y repinta el formulario. No valida
 * el formulario, para que siempre se pueda quitar una fila aunque otra esté incompleta.
 * <p>
 * El formulario puede ser null: entonces se usa el que contiene el botón.
 */
public class RemoveButton extends AjaxFallbackButton {

	private static final long serialVersionUID = 1L;

	public RemoveButton(String id, Form<?> form) {
		super(id, form);
		setDefaultFormProcessing(false);
		if (form != null) {
			form.setOutputMarkupId(true);
		}
	}

	@Override
	protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
		Item<?> item = findListEditorItem();
		if (item != null) {
			onRemoveItem(item);
		}
		afterRemoveItem(target, form);
	}

	/**
	 * Quita el elemento de la fila de su {@link ListEditor}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void onRemoveItem(Item item) {
		((ListEditor) item.getParent()).removeItem(item);
	}

	/**
	 * Tras quitar el elemento: con Ajax repinta el formulario.
	 */
	protected void afterRemoveItem(AjaxRequestTarget target, Form form) {
		if (target != null) {
			Form<?> toRefresh = form != null ? form : getForm();
			toRefresh.setOutputMarkupId(true);
			target.addComponent(toRefresh);
		}
	}

	/** La fila de ListEditor más cercana que contiene el botón. */
	private Item<?> findListEditorItem() {
		Component current = this;
		MarkupContainer parent = current.getParent();
		while (parent != null) {
			if (parent instanceof Item && parent.getParent() instanceof ListEditor) {
				return (Item<?>) parent;
			}
			parent = parent.getParent();
		}
		return null;
	}
}
