/*
 * Replace editor offering two radio groups over the same fixed choices. The original choice is
 * stored in parameter slot 0 and the replacement in slot 1.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class ColorReplacePanel extends RadioChoiceReplacePanel {

    private static final long serialVersionUID = 1L;

    public ColorReplacePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.color1", "ItemModificationPage.color2");
    }

    @Override
    protected RadioChoice getInitialRadioChoice(IModel model) {
        return new RadioChoice("value", new ParameterModel(model, 0), getChoices());
    }

    @Override
    protected RadioChoice getReplaceRadioChoice(IModel model) {
        return new RadioChoice("newValue", new ParameterModel(model, 1), getChoices());
    }

    /**
     * Builds a fresh list on each call and wraps it in a Model. The Serializable cast lets Model
     * accept the list, and the selected string is what gets written into the parameter slot.
     */
    private IModel getChoices() {
        List<String> list = new ArrayList<>();
        list.add("Blanco y Negro");
        list.add("Color");
        return new Model((Serializable) list);
    }
}
