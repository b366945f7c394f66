/*
 * Adds a rounded bordered box with the id "searchMessage" to the form, with the given visibility.
 * It has no input component and stays out of form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class SearchMessageComponent implements SearchComponentsFactory.ISearchComponentBuilder {
    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel,
            final Map<String, String> settings, final boolean visible) {
        parent.add(new BoxRoundedBorders("searchMessage").setVisible(visible));
    }
    public FormComponent getFormComponent(final MarkupContainer parent) {
        // Callers must handle null, because this builder adds no form component.
        return null;
    }
    @Override
    public boolean useThisFieldInFormValidation() {
        return false;
    }
}
