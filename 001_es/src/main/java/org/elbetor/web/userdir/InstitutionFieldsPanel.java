/*
 * Builds the form fields for one institution over a CompoundPropertyModel, so each child component
 * id binds to the DTO property of the same name. The idEntity label and the required name and code
 * fields come first. A list of user roles per user follows, loaded from InstitutionService by the
 * institution id. The role list is hidden in NEW mode, and its loader also returns no entries in
 * that mode. The isEnabledVisible decision is left to subclasses.
 */
package org.elbetor.web.userdir;

import es.ralranor.web.wicket.template.FormMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

@SuppressWarnings("unchecked")
public abstract class InstitutionFieldsPanel extends Panel {

    @SpringBean
    private InstitutionService institutionService;

    private static final long serialVersionUID = 3345358666700948856L;

    public InstitutionFieldsPanel(String componentId,
                                  IModel<InstitutionDTO> model, final FormMode formMode) {
        // Wrapping the incoming model makes the ids "idEntity", "name" and "code" resolve to DTO
        // properties without explicit models.
        super(componentId, new CompoundPropertyModel<InstitutionDTO>(model));
        // In every mode except delete, an info feedback message is shown, taken from the
        // "info.must.create.schema" resource key.
        if (!formMode.isDelete())
            info(getString("info.must.create.schema"));
        add(new Label("idEntity"));
        // The name field is required and limited to 50 characters, so a 51-character name fails
        // validation before it reaches the model.
        FormComponent<String> nubaIdField = new TextField<String>("name")
                .setRequired(true).add(
                        new StringValidator.MaximumLengthValidator(50));
        nubaIdField.setLabel(new ResourceModel("name"));

        // Add name component border
        add(new FormComponentFeedbackBorder("nameBorder").add(nubaIdField));
        // Add Name label
        add(new SimpleFormComponentLabel("nameLabel", nubaIdField));

        // The code field is required and capped at 10 characters, matching the length limit of the
        // code filter in the listing.
        FormComponent<String> nubaCodField = new TextField<String>("code").setRequired(true).add(
                new StringValidator.MaximumLengthValidator(10));
        nubaCodField.setLabel(new ResourceModel("code"));
        // Add code component border
        add(new FormComponentFeedbackBorder("codeBorder").add(nubaCodField));
        // Add code label
        add(new SimpleFormComponentLabel("codeLabel", nubaCodField));



        // The id is read once, when the panel is built, and every later load reuses that value.
        final Integer institutionId = model.getObject().getIdEntity();
        // The model reloads the map on each request and drops it on detach, so the roles are not
        // kept with the serialized page.
        LoadableDetachableModel<List<Map.Entry<String, Set<String>>>> authorizations = new LoadableDetachableModel<List<Map.Entry<String, Set<String>>>>() {

            @Override
            protected List<Map.Entry<String, Set<String>>> load() {
                final Set<Map.Entry<String, Set<String>>> dataSet = institutionService
                        .findUserRolesByInstitutionId(
                                Integer.toString(institutionId)).entrySet();

                final Set<Map.Entry<String, Set<String>>> emptySet = new HashMap<String, Set<String>>()
                        .entrySet();
                // In NEW mode the loaded entries are swapped for an empty set, which leaves the
                // list with no rows.
                final Set<Map.Entry<String, Set<String>>> userRolesByInstitution = formMode
                        .is(FormMode.NEW) ? emptySet : dataSet;


                // The entry set is copied into a list because the list view needs indexed access.
                return new ArrayList(userRolesByInstitution);
            }
        };

        // PropertyListView gives each item a property model over its entry, so the labels "key"
        // and "value" read getKey() and getValue(), the user and that user's set of roles.
        add(new PropertyListView<Map.Entry<String, Set<String>>>(
                "authorities", authorizations) {

            @Override
            protected void populateItem(ListItem<Map.Entry<String, Set<String>>> item) {
                item.add(new Label("key"));
                item.add(new Label("value"));
            }
        }.setVisible(!formMode.is(FormMode.NEW)));
    }

	protected abstract boolean isEnabledVisible();
}
