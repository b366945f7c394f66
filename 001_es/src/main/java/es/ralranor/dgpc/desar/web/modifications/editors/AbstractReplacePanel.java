/*
 * Base Wicket panel for replace operations with two drop-down choices. Subclasses build the
 * original value and its replacement from the shared parameter model. The constructor labels each
 * choice from a resource key, wraps it in a feedback border and adds a form label for it.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public abstract class AbstractReplacePanel extends Panel {

    private static final long serialVersionUID = 1L;
    public AbstractReplacePanel(String id,
        IModel model, String resource1, String resource2) {
        super(id);

        // The hooks are called from this constructor while subclass fields are still unassigned,
        // so implementations should use only their model argument.
        FormComponent value = getInitialValue(model);
        value.setLabel(new ResourceModel(resource1));
        add(new FormComponentFeedbackBorder("valueBorder")
            .add(value));
        add(new SimpleFormComponentLabel("valueLabel", value));

        FormComponent newValue = getReplaceValue(model);
        newValue.setLabel(new ResourceModel(resource2));
        add(new FormComponentFeedbackBorder("newValueBorder")
            .add(newValue));
        add(new SimpleFormComponentLabel("newValueLabel", newValue));
    }

    /**
     * The implementations in this package use the ids value and newValue, which sit inside
     * valueBorder and newValueBorder.
     */
    public abstract DropDownChoice getInitialValue(IModel model);
    public abstract DropDownChoice getReplaceValue(IModel model);
}
