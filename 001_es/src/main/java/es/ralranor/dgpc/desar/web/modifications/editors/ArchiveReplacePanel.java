/*
 * Replace editor with two required archive drop-downs. They bind to slot 0 (the current archive)
 * and slot 1 (the new archive) of the shared parameter array.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.ArchiveDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class ArchiveReplacePanel extends AbstractReplacePanel {

    private static final long serialVersionUID = 1L;
    public ArchiveReplacePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.archive1", "ItemModificationPage.archive2");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // setRequired returns the FormComponent type, hence the cast back to DropDownChoice.
        return (DropDownChoice) new ArchiveDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }

    @Override
    public DropDownChoice getReplaceValue(IModel model) {
        // Slot 1 holds the replacement; ParameterModel grows the array when this slot is written
        // first.
        return (DropDownChoice) new ArchiveDropDownChoice(
                "newValue", new ParameterModel(model, 1))
                .setRequired(true);
    }
}
