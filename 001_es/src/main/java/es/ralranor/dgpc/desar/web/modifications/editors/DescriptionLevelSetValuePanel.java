/*
 * Set-value editor with one required description-level drop-down, bound to parameter slot 0.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.DescriptionLevelDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class DescriptionLevelSetValuePanel extends AbstractSetValuePanel {

    private static final long serialVersionUID = 1L;
    public DescriptionLevelSetValuePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.descriptionLevel");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // The cast back to DropDownChoice is needed because setRequired returns the FormComponent
        // type.
        return (DropDownChoice) new DescriptionLevelDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }
}
