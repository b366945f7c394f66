/*
 * Form fields for a disposal's title and description, bound by property models to the DTO model
 * the edit panel passes in. Each field gets a label component that takes its text from the field's
 * resource label.
 */
package org.elbetor.disposal.web.panel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.disposal.service.dto.DisposalDTO;

/**
 * Campos de la ficha de un estudio de tipo: título y contenido.
 */
public class DisposalFieldsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public DisposalFieldsPanel(String id, IModel<DisposalDTO> model) {
		super(id, model);

		TextField<String> title = new TextField<String>("title", new PropertyModel<String>(model, "title"));
		// The title is required and may have at most 255 characters. If either check fails, Wicket
		// does not push the input into the DTO.
		title.setRequired(true);
		title.add(new StringValidator.MaximumLengthValidator(255));
		title.setLabel(new ResourceModel("DisposalFieldsPanel.title"));
		add(title);
		add(new SimpleFormComponentLabel("titleLabel", title));

		// The description is not required and has no length limit here.
		TextArea<String> description = new TextArea<String>("description",
				new PropertyModel<String>(model, "description"));
		description.setLabel(new ResourceModel("DisposalFieldsPanel.description"));
		add(description);
		add(new SimpleFormComponentLabel("descriptionLabel", description));
	}
}
