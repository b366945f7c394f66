/*
 * Base Wicket panel for replacing one value with another through two browse fields. The
 * constructor asks subclasses for the initial and the final field, both built from the same model.
 * It labels each field's target form component with a resource key, wraps the field in a feedback
 * border and adds a matching form label. The ids used are valueBorder, valueLabel, newValueBorder
 * and newValueLabel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public abstract class AbstractBrowseFieldReplacePanel extends Panel {

    private static final long serialVersionUID = 1L;

    public AbstractBrowseFieldReplacePanel(String id, IModel model, String resource1, String resource2) {
        super(id);

        // These abstract hooks run from the base constructor, before subclass fields are assigned,
        // so implementations should rely only on the model argument.
        final AbstractBrowseField valueField = getInitialAbstractBrowseField(model);
        // The label goes on the target form component, so the feedback border and
        // SimpleFormComponentLabel show the resource text.
        valueField.getTargetField().setLabel(new ResourceModel(resource1));
        add(new Component[]{new FormComponentFeedbackBorder("valueBorder").add(new Component[]{valueField})});
        add(new Component[]{new SimpleFormComponentLabel("valueLabel", valueField.getTargetField())});

        final AbstractBrowseField newValueField = getFinalAbstractBrowseField(model);
        newValueField.getTargetField().setLabel(new ResourceModel(resource2));
        add(new Component[]{new FormComponentFeedbackBorder("newValueBorder").add(new Component[]{newValueField})});
        add(new Component[]{new SimpleFormComponentLabel("newValueLabel", newValueField.getTargetField())});
    }

    protected abstract AbstractBrowseField getInitialAbstractBrowseField(IModel model);

    protected abstract AbstractBrowseField getFinalAbstractBrowseField(IModel model);
}
