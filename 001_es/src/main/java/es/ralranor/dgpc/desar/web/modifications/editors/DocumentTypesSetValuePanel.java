/*
 * Set-value editor with one required document-types drop-down, bound to parameter slot 0.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.DocumentTypesDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class DocumentTypesSetValuePanel extends AbstractSetValuePanel {

    private static final long serialVersionUID = 1L;

    public DocumentTypesSetValuePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.documentTypes");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // The cast is needed because setRequired returns FormComponent; the choice is required, so
        // the slot is not left empty on a valid submit.
        return  (DropDownChoice) new DocumentTypesDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }
}
