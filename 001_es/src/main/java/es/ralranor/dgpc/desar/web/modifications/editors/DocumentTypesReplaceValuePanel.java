/*
 * Replace editor for document types with two required drop-downs. The current type binds to
 * parameter slot 0 and the new type to slot 1, labelled with the documentTypes1 and documentTypes2
 * keys.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.DocumentTypesDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class DocumentTypesReplaceValuePanel extends AbstractReplacePanel {

    private static final long serialVersionUID = 1L;

    public DocumentTypesReplaceValuePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.documentTypes1", "ItemModificationPage.documentTypes2");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // Because the choice is required, validation rejects a submission with no type chosen. The
        // cast restores DropDownChoice from FormComponent.
        return (DropDownChoice) new DocumentTypesDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }

    @Override
    public DropDownChoice getReplaceValue(IModel model) {
        return (DropDownChoice) new DocumentTypesDropDownChoice(
                "newValue", new ParameterModel(model, 1))
                .setRequired(true);
    }
}
