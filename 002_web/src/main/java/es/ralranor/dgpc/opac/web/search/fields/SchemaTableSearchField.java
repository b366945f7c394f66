/*
 * Adds a schema table field and its label to a search form. They are shown only when the caller
 * asks for visibility and the classification table is visible for the search terms of the current
 * query. classificationTableVisibility comes from Spring autowiring.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableVisibility;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.List;
import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.springframework.beans.factory.annotation.Autowired;

public final class SchemaTableSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    @Autowired
    private ClassificationTableVisibility classificationTableVisibility;

    /**
     * One id serves as the component id, the resource key for the label text, and the prefix of
     * the label's id "schemaTableLabel".
     */
    private static final String ID = "schemaTable";

    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel,
            final Map<String, String> settings, final boolean visible) {
        final SchemaTableField schemaTableField = new SchemaTableField(ID);
        schemaTableField.getTargetField().setLabel(new ResourceModel(ID));

        // The non-short-circuit & always runs the visibility check, even when visible is false.
        // For example, with visible true and a table that is not visible, both the label and the
        // field end up hidden.
        final boolean showSchemaTableField = visible & classificationTableHasContents(parent);
        parent.add(new SimpleFormComponentLabel(ID + "Label", schemaTableField.getTargetField()).setVisible(showSchemaTableField));
        parent.add(schemaTableField.setVisible(showSchemaTableField));
    }

    private boolean classificationTableHasContents(MarkupContainer parent) {

        // The search terms come from the query currently attached to the parent's page context.
        final List<SearchTerm> searchTerms = new CurrentQueryDefSearcher().search(parent);
        return classificationTableVisibility.isVisible(searchTerms);
    }

    public FormComponent getFormComponent(final MarkupContainer parent) {
        // Unlike the browse-field builders, this returns the SchemaTableField itself and not its
        // target field.
        final SchemaTableField schemaTableField = (SchemaTableField) parent.get(ID);
        return schemaTableField;
    }

    @Override
    public boolean useThisFieldInFormValidation() {
        return true;
    }
}
