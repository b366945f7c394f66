/*
 * Builds an editor for one MARC control field: a tag input and a required data input, both bound
 * by property models to the panel's own model. Each input sits in its own container with a
 * feedback panel that shows only that input's messages and an error-class appender. The remove
 * button goes into the data container and acts on the form that encloses this panel.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.components.ControlFieldTagTextField;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.feedback.ComponentFeedbackMessageFilter;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.ControlField;
import org.elbetor.commons.web.validation.ErrorClassCSSAppender;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ControlFieldEditorPanel extends Panel {

	public ControlFieldEditorPanel(String id, IModel<ControlField> model) {
		super(id, model);
	}

	@Override
	protected void onInitialize() {
		// Children are built here rather than in the constructor because Form.findForm(this) walks
		// up the parent chain, which only exists once the panel is attached.
		super.onInitialize();
		
		add(newValidatedField(new ControlFieldTagTextField("tag", new PropertyModel<String>(getDefaultModel(), "tag"))));

		add(newValidatedField(
				new TextField<String>("data", new PropertyModel<String>(getDefaultModel(), "data")).setRequired(true))
				.add(new RemoveButton("remove", Form.findForm(this))));
	}

	// Ids come from the field id, so "data" gives a "dataValidation" container and a
	// "dataFeedback" panel, and the markup must use those names. The feedback filter keeps
	// messages from other fields out of this panel.
	private WebMarkupContainer newValidatedField(FormComponent<String> field) {
		WebMarkupContainer container = new WebMarkupContainer(field.getId() + "Validation");

		// componente
		container.add(field);
		// feedback
		container.add(new FeedbackPanel(field.getId() + "Feedback", new ComponentFeedbackMessageFilter(field)));
		// style
		container.add(new ErrorClassCSSAppender("has-error"));

		return container;
	}

}
