/*
 * Shows the filter fields for the institutions table: a text box for code and one for name. Each
 * box reads and writes one search term of the shared QueryDef model through a
 * QueryDefSearchTermModel. Typing a value therefore changes the query that the table panel runs.
 */
package org.elbetor.web.userdir;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.entity.EntityTableFilterPanel;
import org.elbetor.commons.web.filter.model.QueryDefSearchTermModel;
import org.elbetor.userdir.type.InstitutionSearchTermType;
import org.elbetor.userdir.type.InstitutionSortTermType;

/**
 * Panel de filtrado de instituciones por código y nombre.
 */
public class InstitutionsEntityTableFilterPanel
        extends
        EntityTableFilterPanel<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> {

    public InstitutionsEntityTableFilterPanel(
            String id,
            IModel<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> model) {
        super(id, model);
    }



    /**
     * The code filter is capped at 10 characters and the name filter at 50, the same limits the
     * edit form uses. The ids "code" and "name" must exist in the markup.
     */
    @Override
    protected void buildTitleFilterAndAddFilterFields(
            Form<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> form) {
        buildFilterAndAddToFilterForm(form, "code", InstitutionSearchTermType.CODE, 10);
        buildFilterAndAddToFilterForm(form, "name", InstitutionSearchTermType.NAME, 50);
    }

    /**
     * Construye un filtro concreto y lo añade al formulario de filtrado.
     *
     * @param form
     * @param fieldId
     * @param searchTermType
     * @param maxLength
     */
    private void buildFilterAndAddToFilterForm(
            final Form<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> form,
            String fieldId, InstitutionSearchTermType searchTermType,
            int maxLength) {
        // This model ties the text box to the entry for searchTermType inside the form's QueryDef,
        // so a submitted value lands straight in the query.
        final IModel<String> nameModel = new QueryDefSearchTermModel<InstitutionSearchTermType, InstitutionSortTermType>(
                form.getModel(), searchTermType);
        FormComponent<String> field = new TextField<String>(fieldId, nameModel);
        // The field is not required, so an empty box is accepted by this validator.
        field.add(new StringValidator.MaximumLengthValidator(maxLength));
        // For fieldId "code" the label key is "institutions.refine.code.label", and the label
        // component id is "codeLabel".
        field.setLabel(new ResourceModel("institutions.refine." + fieldId
                + ".label"));

        // Add filter field
        form.add(field);

        // Add filter field label
        form.add(new SimpleFormComponentLabel(fieldId + "Label", field));
    }



}
