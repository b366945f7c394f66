package org.elbetor.commons.web.forms;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Añade a un contenedor un campo de texto "&lt;id&gt;TF" y su etiqueta "&lt;id&gt;Label", con el texto de la clave
 * "&lt;prefijo&gt;.&lt;id&gt;" (o "&lt;id&gt;" sin prefijo).
 */
public final class SimpleLabeledTextField {

	private SimpleLabeledTextField() {
	}

	public static TextField<?> add(MarkupContainer container, String id, IModel<?> model) {
		return add(container, id, model, null);
	}

	/**
	 * Markup needs "<id>TF" and "<id>Label" in the container. For example, id "name" with prefix
	 * "person" reads the key "person.name".
	 */
	public static TextField<?> add(MarkupContainer container, String id, IModel<?> model, String resourcePrefix) {
		TextField<?> field = newField(id, model, resourcePrefix);
		container.add(field);
		container.add(new SimpleFormComponentLabel(id + "Label", field));
		return field;
	}

	/**
	 * Igual que {@link #add(MarkupContainer, String, IModel)}, dentro de un borde "&lt;id&gt;Border" que muestra los
	 * errores del campo.
	 */
	public static TextField<?> addWithBorder(MarkupContainer container, String id, IModel<?> model) {
		// The field and label go inside the border, so their markup must sit within "<id>Border".
		FormComponentFeedbackBorder border = new FormComponentFeedbackBorder(id + "Border");
		container.add(border);
		return add(border, id, model, null);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static TextField<?> newField(String id, IModel<?> model, String resourcePrefix) {
		// The raw type lets a model of any type be passed without casting.
		TextField field = new TextField(id + "TF", model);
		field.setLabel(new ResourceModel(resourcePrefix == null ? id : resourcePrefix + "." + id));
		return field;
	}
}
