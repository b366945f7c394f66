/*
 * A replace editor for a parent item, built from two SchemaTableField browse fields. Each field
 * overrides useSchemaTableNavBrowsePanel to return true and sits in its own feedback border. The
 * first field is bound to parameter index 0 with the parent1 label key. The second is bound to
 * index 1 with the parent2 key. Models go on the SchemaTableField itself, while labels go on its
 * target field, which is also the component each SimpleFormComponentLabel is built from.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class ParentReplacePanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ParentReplacePanel(final String id, final IModel model) {
		super(id);
		
		SchemaTableField parentValue = new SchemaTableField("value") {

			private static final long serialVersionUID = 6182926327650850045L;

			@Override
			protected boolean useSchemaTableNavBrowsePanel() {
				return true;
			}
			
		};
		parentValue.setModel(new ParameterModel(model, 0));
		// The label is set on the target field, because that is the component the
		// SimpleFormComponentLabel below reads. Setting it first means the label has text to show.
		parentValue.getTargetField().setLabel(new ResourceModel("ItemModificationPage.parent1"));
		add(new FormComponentFeedbackBorder("valueBorder").add(parentValue));
		add(new SimpleFormComponentLabel("valueLabel", parentValue.getTargetField()));
		
		SchemaTableField parentNewValue = new SchemaTableField("newValue") {

			private static final long serialVersionUID = 5552933244122522073L;

			@Override
			protected boolean useSchemaTableNavBrowsePanel() {
				return true;
			}
			
		};
		// Index 1 keeps the new value apart from the one bound at index 0.
		parentNewValue.setModel(new ParameterModel(model, 1));
		parentNewValue.getTargetField().setLabel(new ResourceModel("ItemModificationPage.parent2"));
		add(new FormComponentFeedbackBorder("newValueBorder").add(parentNewValue));
		add(new SimpleFormComponentLabel("newValueLabel", parentNewValue.getTargetField()));
		
	}

}
