/*
 * Single-subfield list for MARC tag 610 whose entries are institution names in subfield a,
 * autocompleted with the institution search term type and browsed through an institution browse
 * panel.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.browse.institution.InstitutionBrowsePanel;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;

public class InstitutionsAuthorities extends AbstractSingleList { 
    private static final long serialVersionUID = 1L;

    public InstitutionsAuthorities(String id, IModel model) {
        super(id, model, "610");
    }
    
    @Override
    protected ModalSelectContentPanel newBrowsePanel(String id, IModel<String> resultModel, FormComponent textField) {
       // The browse panel receives the text field so a chosen value can be written into it, and
       // filtering by the current search is switched off.
       return new InstitutionBrowsePanel(id, resultModel, textField).setFilterByCurrentSearch(false);
    }

    @Override
    protected SearchTermType getSearchTermType() {
        return SearchTermType.INSTITUTION;
    }

    @Override
    protected String populateDataField(DataField df) {
        // Shows only subfield a of each stored field.
        return MarcFormatter.format(df.getSubfields(), "{a}");
    }

    @Override
    protected String getResourceModel() {
        return "InstitutionsAuthorityEditor.institutions";
    }

    @Override
    protected char getSubfield() {
        return 'a';
    }
}
