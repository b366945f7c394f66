package es.ralranor.dgpc.opac.web.components.browse;

import es.ralranor.web.wicket.model.LazyModel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Panel pairing a form field with a link that opens a modal browser writing into that field.
 * Subclasses supply both parts; the field is built first because the link's model wraps it.
 */
public abstract class AbstractBrowseField<T> extends Panel {

    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = 1L;

    protected final boolean quoteBrowsedResults;
    private FormComponent<T> targetField;
    private Component modalBrowseLink;

    public AbstractBrowseField(final String id, final String targetFieldId, final boolean quoteBrowsedResults) {
        super(id);
        this.quoteBrowsedResults = quoteBrowsedResults;

        // build the target field and add it to this component
        this.targetField = buildTargetField(targetFieldId);
        // The markup id is needed so AJAX responses can re-render the field after a browse
        // selection.
        this.targetField.setOutputMarkupId(true);
        add(this.targetField);

        // build a lazy model for the target field to be used by the modal panel
        IModel<T> lazyModel = new LazyModel(targetField);

        // build the browse link and add it to this component
        this.modalBrowseLink = buildModalBrowseLink("browseLink", lazyModel);
        // The link is built inside the superclass constructor, so overriding builders run before
        // subclass fields are initialised.
        add(this.modalBrowseLink);
    }

    /**
     * Both setters assume the constructor has run, since the link is created there and never
     * replaced.
     */
    public void setEnabledModalBrowseLink(boolean enabled) {
        this.modalBrowseLink.setEnabled(enabled);
    }

    public void setVisibleModalBrowseLink(boolean visible) {
        this.modalBrowseLink.setVisible(visible);
    }

    /**
     * @param id
     * @return the form component to be rendered in this field
     */
    protected abstract FormComponent<T> buildTargetField(String id);

    /**
     * @param id
     * @param targetFieldModel
     * @return the link to be rendered in this field
     */
    protected abstract Component buildModalBrowseLink(String id, IModel<T> targetFieldModel);

    /**
     * @return the targetField
     */
    public FormComponent<T> getTargetField() {
        return targetField;
    }

}
