/*
 * Builds the input fields for an archive inside an existing form. Each field id matches a property
 * name, and the compound model binds the field to that property of the given model. Each input
 * sits in a feedback border and gets a label read from a resource key built from the panel and
 * field names.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.UrlValidator;

public class ArchivesFieldsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ArchivesFieldsPanel(String id, IModel model, Form form,
			FormMode formMode) {
		// Wrapping the model in CompoundPropertyModel lets every child without its own model read
		// and write the property named by its id, for example "webSite".
		super(id, new CompoundPropertyModel(model));

		// One variable is reused for every field, and each field is fully added before the
		// variable is reassigned.
		FormComponent fc;
		// Name
		fc = new TextField("archive").setRequired(true);
		// Only this field is required. The label set here is shown by the label component and used
		// in this field's validation messages.
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.archive"));
		add(new FormComponentFeedbackBorder("archiveBorder").add(fc));
		add(new SimpleFormComponentLabel("archiveLabel", fc));

		// WebSite
		fc = new TextArea("webSite");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.webSite"));
		// Wicket runs this validator only on a non-empty value, so a blank web site passes while
		// malformed text is rejected.
		fc.add(new UrlValidator());
		add(new FormComponentFeedbackBorder("webSiteBorder").add(fc));
		add(new SimpleFormComponentLabel("webSiteLabel", fc));

		// Archive code
		fc = new TextField("archiveCode");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.archiveCode"));
		add(new FormComponentFeedbackBorder("archiveCodeBorder").add(fc));
		add(new SimpleFormComponentLabel("archiveCodeLabel", fc));

		// Image URL
		fc = new TextArea("imageURL");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.imageURL"));
		add(new FormComponentFeedbackBorder("imageURLBorder").add(fc));
		add(new SimpleFormComponentLabel("imageURLLabel", fc));

		// Icon URL
		fc = new TextArea("iconURL");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.iconURL"));
		add(new FormComponentFeedbackBorder("iconURLBorder").add(fc));
		add(new SimpleFormComponentLabel("iconURLLabel", fc));

		// Notes
		fc = new TextArea("notes");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.notes"));
		add(new FormComponentFeedbackBorder("notesBorder").add(fc));
		add(new SimpleFormComponentLabel("notesLabel", fc));
		
		// Root Node
		fc = new TextField("rootNode");
		fc.setLabel(new ResourceModel("ArchivesFieldsPanel.rootNode"));
		add(new FormComponentFeedbackBorder("rootNodeBorder").add(fc));
		add(new SimpleFormComponentLabel("rootNodeLabel", fc));

	}

}
