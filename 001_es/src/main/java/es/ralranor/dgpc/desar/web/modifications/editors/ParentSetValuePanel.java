/*
 * A set-value editor for a parent item. It uses a single SchemaTableField whose overridden hook
 * returns true for useSchemaTableNavBrowsePanel. The field is bound to parameter index 0 and shown
 * in a feedback border, with a label from ItemModificationPage.parent.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class ParentSetValuePanel extends Panel {

	private static final long serialVersionUID = -8225023686474356619L;

	public ParentSetValuePanel(final String id, final IModel model) {
		super(id);
		SchemaTableField parent = new SchemaTableField("parent") {

			private static final long serialVersionUID = 5720051677509786622L;

			@Override
			protected boolean useSchemaTableNavBrowsePanel() {
				return true;
			}
			
		};
		// The model goes on the SchemaTableField, but the label goes on its target field. That
		// target field is what the SimpleFormComponentLabel reads, so the label must be set before
		// that component is created.
		parent.setModel(new ParameterModel(model, 0));
		parent.getTargetField().setLabel(new ResourceModel("ItemModificationPage.parent"));
		add(new FormComponentFeedbackBorder("parentBorder").add(parent));
		add(new SimpleFormComponentLabel("parentLabel", parent.getTargetField()));
	}

}
