/*
 * Base Wicket panel for entering a single value through a browse field. The subclass supplies the
 * field from the model, and its target component gets the resource label. The field is added
 * inside the valueBorder feedback border, with its label under valueLabel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public abstract class AbstractBrowseFieldSetValuePanel extends Panel {

    private static final long serialVersionUID = 1L;

    public AbstractBrowseFieldSetValuePanel(String id, IModel model, String resource) {
        super(id);

        // The hook is called during base construction, before subclass fields are initialised.
        final AbstractBrowseField valueField = getInitialAbstractBrowseField(model);
        valueField.getTargetField().setLabel(new ResourceModel(resource));
        add(new Component[]{new FormComponentFeedbackBorder("valueBorder").add(new Component[]{valueField})});
        add(new Component[]{new SimpleFormComponentLabel("valueLabel", valueField.getTargetField())});
    }

    protected abstract AbstractBrowseField getInitialAbstractBrowseField(IModel model);
}
