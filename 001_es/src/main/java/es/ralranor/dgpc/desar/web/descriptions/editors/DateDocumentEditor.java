/*
 * Builds four labelled text inputs, each reading and writing one subfield (f, a, b or g) of field
 * 592 of the same record model through its own MarcModel wrapper. Every input gets the required
 * flag passed in, a label from a resource key, a SimpleFormComponentLabel and a
 * FormComponentFeedbackBorder for its validation messages. Unlike DateEditor, nothing here is
 * hidden or checked against a pattern.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class DateDocumentEditor extends AbstractLabelEditor {
    
    private static final long serialVersionUID = 1L;

    public DateDocumentEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);
        
        // setLabel has to run before the SimpleFormComponentLabel is built, because that label
        // reads the field's label model. The ids used here must match wicket:id attributes in this
        // editor's markup.
        TextField uniqueTF = new TextField("uniqueTF", new MarcModel(model, "592", 'f'));
        uniqueTF.setRequired(required);
        uniqueTF.setLabel(new ResourceModel("DateDocumentEditor.unique"));
        add(new SimpleFormComponentLabel("uniqueLabel", uniqueTF));
        add(new FormComponentFeedbackBorder("uniqueBorder").add(uniqueTF));
        
        TextField orFromTF = new TextField("orFromTF", new MarcModel(model, "592", 'a'));
        orFromTF.setRequired(required);
        orFromTF.setLabel(new ResourceModel("DateDocumentEditor.orFrom"));
        add(new SimpleFormComponentLabel("orFromLabel", orFromTF));
        add(new FormComponentFeedbackBorder("orFromBorder").add(orFromTF));
        
        TextField toTF = new TextField("toTF", new MarcModel(model, "592", 'b'));
        toTF.setRequired(required);
        toTF.setLabel(new ResourceModel("DateDocumentEditor.to"));
        add(new SimpleFormComponentLabel("toLabel", toTF));
        add(new FormComponentFeedbackBorder("toBorder").add(toTF));
        
        TextField topicTF = new TextField("topicTF", new MarcModel(model, "592", 'g'));
        topicTF.setRequired(required);
        topicTF.setLabel(new ResourceModel("DateDocumentEditor.topic"));
        add(new SimpleFormComponentLabel("topicLabel", topicTF));
        add(new FormComponentFeedbackBorder("topicBorder").add(topicTF));
        
    }
}
