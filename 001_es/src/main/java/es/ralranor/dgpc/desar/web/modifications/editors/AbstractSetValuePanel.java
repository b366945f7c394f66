/*
 * Base Wicket panel for setting one value. It uses a drop-down choice built by the subclass,
 * labels it from a resource key and shows it inside a feedback border with its form label.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public abstract class AbstractSetValuePanel extends Panel {

    private static final long serialVersionUID = 1L;
    public AbstractSetValuePanel(String id, IModel model, String resource1) {
        super(id);

        // This runs before the subclass constructor body, so the hook should depend only on its
        // model argument.
        FormComponent value = getInitialValue(model);
        value.setLabel(new ResourceModel(resource1));
        add(new FormComponentFeedbackBorder("valueBorder")
            .add(value));
        add(new SimpleFormComponentLabel("valueLabel", value));
    }

    public abstract DropDownChoice getInitialValue(IModel model);

}
