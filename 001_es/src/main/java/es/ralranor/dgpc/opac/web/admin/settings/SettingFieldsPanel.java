/*
 * Form fields for one setting: a read-only id label, plus two required, length-limited text fields
 * for name and value, each wrapped in a feedback border and given a label. Every component binds
 * by its id to a property of the setting through a compound model. The name can be edited only in
 * new mode.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;

public abstract class SettingFieldsPanel extends Panel {

	private static final long serialVersionUID = 3345358666700948856L;
	private static final int MAXNAMELENGTH= 100;
	private static final int MAXVALUELENGTH= 2000;
	

	
	public SettingFieldsPanel(final String id, final IModel<SettingsDTO> model, final FormMode formMode) {
		// CompoundPropertyModel lets components without their own model bind to the property named
		// by their id, so "name" binds to the DTO's name.
		super(id, new CompoundPropertyModel(model));

		// Shows the id only as text, so it is not editable here.
		add(new Label("idEntity"));
		
		final FormComponent nameText = (FormComponent) new TextField("name")
		.setRequired(true)
		.add(new StringValidator.MaximumLengthValidator(MAXNAMELENGTH));

		// The name is locked unless the setting is new, so an existing setting keeps its name.
		nameText.setEnabled(formMode.isNew());

		nameText.setLabel(new ResourceModel("name"));
		// Limita también la longitud en el navegador
		nameText.add(new AttributeModifier("maxlength", true, new Model(MAXNAMELENGTH)));   

		// The border shows this field's validation messages, for example when the name is empty or
		// longer than 100 characters.
		add(new FormComponentFeedbackBorder("nameBorder").add(nameText));

		add(new SimpleFormComponentLabel("nameLabel", nameText));

		// The value allows up to 2000 characters, checked on the server and, through maxlength, in
		// the browser.
		final FormComponent valueText = (FormComponent) new TextField("value")
		.setRequired(true)
		.add(new StringValidator.MaximumLengthValidator(MAXVALUELENGTH));

		valueText.setLabel(new ResourceModel("value"));
		// Limita también la longitud en el navegador
		valueText.add(new AttributeModifier("maxlength", true, new Model(MAXVALUELENGTH)));   

		add(new FormComponentFeedbackBorder("valueBorder").add(valueText));

		add(new SimpleFormComponentLabel("valueLabel", valueText));

		
	}

	protected abstract boolean isEnabledVisible();
	
	
}
