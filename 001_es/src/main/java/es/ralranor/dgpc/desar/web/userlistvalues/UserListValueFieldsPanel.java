/*
 * Builds the input fields for one user list value: an id label, a required user list drop-down,
 * and required key and value text fields. Each input is wrapped in a feedback border and paired
 * with its own label. The id label and the key and value fields bind through a
 * CompoundPropertyModel by their component ids. The drop-down gets an explicit PropertyModel on
 * userList.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.desar.web.components.UserListDropDownChoice;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;

@SuppressWarnings("serial")
public abstract class UserListValueFieldsPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public UserListValueFieldsPanel(String id, IModel dtoModel, FormMode formMode) {
        // The CompoundPropertyModel lets components without their own model read and write the DTO
        // property named by their id. These are Label "idEntity" and TextFields "key" and "value".
        super(id, (IModel<UserListValueDTO>) new CompoundPropertyModel(dtoModel));

        add(new Label("idEntity"));

        // The drop-down's model is built on the unwrapped dtoModel, and the explicit model takes
        // precedence over the compound model for this component.
        PropertyModel<UserListDTO> userListDTOModel = new PropertyModel<UserListDTO>(dtoModel, "userList");
        FormComponent userListValueUserList = new UserListDropDownChoice("userList", userListDTOModel)
                .setRequired(true);
        // The label model feeds both the SimpleFormComponentLabel and the field name used in
        // validation messages such as the required-field error.
        userListValueUserList.setLabel(new ResourceModel("userList"));

        // Each field goes inside its own FormComponentFeedbackBorder, which shows that field's
        // validation state. Its label is added beside the border, not inside it.
        add(new FormComponentFeedbackBorder("userListBorder").add(userListValueUserList));
        add(new SimpleFormComponentLabel("userListLabel", userListValueUserList));

        FormComponent keyField = new TextField("key").setRequired(true);
        keyField.setLabel(new ResourceModel("key"));

        add(new FormComponentFeedbackBorder("keyBorder").add(keyField));
        add(new SimpleFormComponentLabel("keyLabel", keyField));

        FormComponent valueField = new TextField("value").setRequired(true);
        valueField.setLabel(new ResourceModel("value"));

        add(new FormComponentFeedbackBorder("valueBorder").add(valueField));
        add(new SimpleFormComponentLabel("valueLabel", valueField));
    }

    /**
     * Implemented by the anonymous subclass in UserListValueEditPanel, which forwards the call to
     * that panel.
     */
    protected abstract boolean isEnabledVisible();
}
