/*
 * Adds an autocomplete text field for the SUPPORT search term type and its label under the id
 * "support". getFormComponent finds that field again by the same id on a parent that buildAndAdd
 * has already filled.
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

public final class SupportSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel, final Map<String,
            String> settings, final boolean visible) {
        // The id "support" is also the resource key for the label on the next line.
        final FormComponent supportField = FieldBuilder.get().AutoCompleteTextField("support", SearchTermType.SUPPORT);
        supportField.setLabel(new ResourceModel("support"));
        parent.add(new SimpleFormComponentLabel("supportLabel",supportField).setVisible(visible));
        parent.add(supportField.setVisible(visible));
    }
    public FormComponent getFormComponent(final MarkupContainer parent) {
        // The cast needs a "support" child added by buildAndAdd. If there is none, null is
        // returned.
        return (FormComponent)parent.get("support");
    }
    @Override
    public boolean useThisFieldInFormValidation() {
        // Returning true puts this field into the form's validation.
        return true;
    }
}
