package es.ralranor.dgpc.opac.web.search;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reinicia el formulario de búsqueda, volviendo a los valores por defecto de los campos.
 */
public class ClearButton extends Button {

	private static final Logger log = LoggerFactory.getLogger(ClearButton.class);
	
	private static final long serialVersionUID = 1L;
	private MarkupContainer parent;

	/**
	 * @param id
	 * @param parent MarkupContainer donde se encuentra implementado un {@link IClearableFormPanel}
	 */
	public ClearButton(String id, MarkupContainer parent) {
		super(id);
		this.parent = parent;
	}

	@Override
	public void onSubmit() {
		// The search starts at the parent's parent; the first IClearableFormPanel found up the
		// hierarchy supplies the defaults.
		IClearableFormPanel clearableFormPanel = new CurrentParentSearcher().
				search(parent.getParent(), IClearableFormPanel.class);

		if (clearableFormPanel == null) {
			throw new WicketRuntimeException(
				"El panel/pagina que incluye un objeto del tipo " + ClearButton.class.getSimpleName() +
				" dentro de su formulario debe implementar la interfaz " + IClearableFormPanel.class.getSimpleName() + ".");
		}

		log.debug("Cleaning Form.  modelObject: {}", getFormDefaultModelObject());

		// Clearing the raw input first stops submitted values from being shown again over the
		// restored defaults.
		clearInputForm();
		initModelObject(IClearableFormPanel.class.cast(clearableFormPanel));

		log.debug("Form cleaned. modelObject: {}", getFormDefaultModelObject());
	}

	/**
	 * Clear visual changes in components and submitted value.
	 * Does not set model object to model object from components or set model value to null.
	 */
	private void clearInputForm() {
		getForm().clearInput();
	}

	private void initModelObject(IClearableFormPanel clearableFormPanel) {
		SearchPageModelObject searchPageModelObject = clearableFormPanel.
				initModelObject(getFormDefaultModelObject());
		// Text fields are nulled after the defaults are applied, so their values are dropped even
		// when the reset object still holds them.
		setTextFieldsModelValueToEmpty();
		getForm().setDefaultModelObject(searchPageModelObject);
	}

	private SearchPageModelObject getFormDefaultModelObject() {
		return (SearchPageModelObject) getForm().getDefaultModelObject();
	}

	private void setTextFieldsModelValueToEmpty() {
		getForm().visitFormComponentsPostOrder(new FormComponent.AbstractVisitor() {

			@Override
			public void onFormComponent(FormComponent<?> formComponent) {
				if (formComponent instanceof TextField) {
					formComponent.setModelObject(null);
				}
			}
		});
	}
}
