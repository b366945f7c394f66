/*
 * Set-value editor with one required archive drop-down, bound to slot 0 of the parameter array and
 * labelled with the archive1 resource key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.ArchiveDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class ArchiveSetValuePanel extends AbstractSetValuePanel {

    private static final long serialVersionUID = 1L;

    public ArchiveSetValuePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.archive1");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // Only slot 0 is used, so writing to an empty model yields a one-element array.
        return (DropDownChoice) new ArchiveDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }
}
