/*
 * Replace editor with two required drop-downs of DESCRIPTION forms. One shared builder binds the
 * current form to parameter slot 0 and the new form to slot 1.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.desar.web.components.FormDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class FormReplaceValuePanel extends AbstractReplacePanel  {

private static final long serialVersionUID = 1L;

    public FormReplaceValuePanel(String id, IModel model) {
        super(id, model, "ItemModificationPage.form1", "ItemModificationPage.form2");
    }

    @Override
    public DropDownChoice getInitialValue(IModel model) {
        return createFormDropDownChoice(model, "value", 0);
    }

    /**
     * Both choices go through this helper, so the FormType and the required flag are the same for
     * both slots; only the component id and the parameter index differ.
     */
    private DropDownChoice createFormDropDownChoice(IModel model,
            String componentId, int parameterModelIndex) {
        final FormDropDownChoice formDropDownChoice
            = new FormDropDownChoice(componentId, FormType.DESCRIPTION, new ParameterModel(model, parameterModelIndex));
        // setRequired returns the FormComponent type, hence the cast back to DropDownChoice.
        return (DropDownChoice) formDropDownChoice.setRequired(true);
    }

    @Override
    public DropDownChoice getReplaceValue(IModel model) {
        return createFormDropDownChoice(model, "newValue", 1);
    }
}
