/*
 * Adds a person browse field and its label to a search form container, and later finds the field's
 * inner form component by the same "person" id. getFormComponent only works on a parent that
 * buildAndAdd has already filled.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public final class PersonSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel, final Map<String,
            String> settings, final boolean visible) {
        AbstractBrowseField personField = FieldBuilder.get().buildPersonField("person", true);
        personField.getTargetField().setLabel(new ResourceModel("person"));
        // The label is bound to the inner target field, not to the browse wrapper, and shares the
        // field's visibility.
        parent.add(new SimpleFormComponentLabel("personLabel",personField.getTargetField()).setVisible(visible));
        parent.add(personField.setVisible(visible));
    }
    public FormComponent getFormComponent(final MarkupContainer parent) {
        // parent.get returns null when no "person" child was added, and the next line then throws
        // NullPointerException.
        final AbstractBrowseField personField = (AbstractBrowseField) parent.get("person");
        return personField.getTargetField();
    }
    /**
     * Returning true puts this field into the form's validation.
     */
    @Override
    public boolean useThisFieldInFormValidation() {
        return true;
    }
}
