/*
 * Replace editor for description level with two required drop-downs. The current level binds to
 * parameter slot 0 and the new level to slot 1, labelled with the descriptionLevel1 and
 * descriptionLevel2 keys.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.DescriptionLevelDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class DescriptionLevelReplaceValue extends AbstractReplacePanel {

    private static final long serialVersionUID = 1L;
    public DescriptionLevelReplaceValue(String id, IModel model) {
        super(id, model, "ItemModificationPage.descriptionLevel1", "ItemModificationPage.descriptionLevel2");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        // Because the choice is required, form validation rejects an empty choice before the
        // parameter slot is filled.
        return  (DropDownChoice) new DescriptionLevelDropDownChoice(
                "value", new ParameterModel(model, 0))
                .setRequired(true);
    }

    @Override
    public DropDownChoice getReplaceValue(IModel model) {
        // The cast is needed because setRequired returns FormComponent rather than DropDownChoice.
        return (DropDownChoice) new DescriptionLevelDropDownChoice(
                "newValue", new ParameterModel(model, 1))
                .setRequired(true);
    }

}
