/*
 * Builds the edit form fields for one authority, each bound through a PropertyModel to the type,
 * title or notes property of the DTO in the panel's model, so submitting the form writes straight
 * into that DTO. The type drop-down lists every AuthorityType constant, with display texts that
 * EnumChoiceRenderer looks up in this panel's resources. Type and title are required and title is
 * capped at 255 characters, while notes are optional.
 */
package org.elbetor.authorities.web.edit;

import java.util.Arrays;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;

/**
 * Campos de la ficha de una autoridad: tipo, forma autorizada del nombre y notas.
 */
public class AuthorityFieldsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public AuthorityFieldsPanel(String id, IModel<AuthorityDTO> model) {
		super(id, model);

		DropDownChoice<AuthorityType> type = new DropDownChoice<AuthorityType>("type",
				new PropertyModel<AuthorityType>(model, "type"), Arrays.asList(AuthorityType.values()),
				new EnumChoiceRenderer<AuthorityType>(this));
		type.setRequired(true);
		addField(type, "AuthorityFieldsPanel.type");

		TextField<String> title = new TextField<String>("title", new PropertyModel<String>(model, "title"));
		title.setRequired(true);
		title.add(new StringValidator.MaximumLengthValidator(255));
		addField(title, "AuthorityFieldsPanel.title");

		TextArea<String> notes = new TextArea<String>("notes", new PropertyModel<String>(model, "notes"));
		addField(notes, "AuthorityFieldsPanel.notes");
	}

	/**
	 * Gives the field a label from the resource key, which feedback messages use, and adds a label
	 * component whose id is the field id plus "Label", so the markup needs, for example,
	 * "typeLabel" next to "type".
	 */
	private void addField(FormComponent<?> field, String labelKey) {
		field.setLabel(new ResourceModel(labelKey));
		add(field);
		add(new SimpleFormComponentLabel(field.getId() + "Label", field));
	}
}
