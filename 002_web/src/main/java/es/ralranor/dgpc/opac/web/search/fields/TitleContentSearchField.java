/*
 * Adds an autocomplete text field for the TITLE_CONTENT search term type and its label under the
 * id "titleContent". getFormComponent later finds the field by that same id, so it must run on a
 * parent that buildAndAdd has already filled.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public final class TitleContentSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel, final Map<String,
            String> settings, final boolean visible) {
        final FormComponent titleContentField =
                FieldBuilder.get().AutoCompleteTextField("titleContent", SearchTermType.TITLE_CONTENT);
        // The component id doubles as the resource key for the label text.
        titleContentField.setLabel(new ResourceModel("titleContent"));
        parent.add(new SimpleFormComponentLabel("titleContentLabel",titleContentField).setVisible(visible));
        parent.add(titleContentField.setVisible(visible));
    }
    public FormComponent getFormComponent(final MarkupContainer parent) {
        // Returns null when no "titleContent" child has been added to this parent.
        return (FormComponent)parent.get("titleContent");
    }
    @Override
    public boolean useThisFieldInFormValidation() {
        // Returning true puts this field into the form's validation.
        return true;
    }
}
