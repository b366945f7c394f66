/*
 * Editor list for one MARC data field where each entry is a single subfield typed into an
 * autocomplete text field, which can also be filled through a modal browse dialog. The base class
 * calls addFieldsEditorComponents, which builds the text field first and then the browse link
 * sharing its model, so a value picked in the dialog lands in the same value the text field edits.
 * Subclasses supply the search term type for autocompletion, the browse panel, the label resource
 * key and the subfield code.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class AbstractSingleList extends SingleDataFieldList {
    private static final long serialVersionUID = 1L;

    /**
     * Injected by Wicket's Spring integration; here it is only asked whether the search engine can
     * list values for browsing.
     */
    @SpringBean
    private SearchService searchService;
    
    // Properties
    private String field;

    // Form Components
    private FormComponent textField;
    private ModalBrowseLink<String> modalBrowseLink;

    public AbstractSingleList(String id, IModel model, String dataFieldTag) {
        super(id, model, dataFieldTag);
    }

    /**
     * Order matters: the browse link takes textField.getModel(), so textField must exist before
     * addModalBrowseLink runs.
     */
    @Override
    protected void addFieldsEditorComponents(Form formAdd) {
        addTextField(formAdd);
        addModalBrowseLink(formAdd);
    }

    private void addTextField(Form formAdd) {
        // The model binds the "field" property of this component to the subfield code the subclass
        // returns; the property name and this string must stay in step.
        textField = newTextField("textField", new MarcPropertyModel(this, "field", getSubfield()));
        textField.setLabel(new ResourceModel(getResourceModel()));
        textField.setRequired(true);
        formAdd.add(new SimpleFormComponentLabel("fieldLabel", textField));
        formAdd.add(textField);
    }

    private FormComponent newTextField(String id, MarcPropertyModel model) {
        FormComponent textField = FieldBuilder.get()
                .AutoCompleteTextField(id, getSearchTermType());
        textField.setModel(model);
        return textField;
    }

    private void addModalBrowseLink(Form formAdd) {
        ModalBrowseLink.ModalBrowseLinkSettings settings = new ModalBrowseLink.ModalBrowseLinkSettings(true);
        settings.setAllowMoveAndResize(false);

        modalBrowseLink = new ModalBrowseLink<String>("browseLink", textField.getModel(), settings) {
            private static final long serialVersionUID = 1L;

            protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel) {
                return newBrowsePanel(id, resultModel, textField);
            }
        };
        // When the search service cannot supply browse values, the link is still added to the form
        // but hidden.
        boolean browseLinkVisible =searchService.getCapabilities().canGetValuesForBrowser();
        modalBrowseLink.setVisible(browseLinkVisible);
        formAdd.add(modalBrowseLink);
    }

    protected abstract ModalSelectContentPanel newBrowsePanel(String id, IModel<String> resultModel, FormComponent textField);

    protected abstract SearchTermType getSearchTermType();

    protected abstract String getResourceModel();

    protected abstract char getSubfield();
}
