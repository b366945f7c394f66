package org.elbetor.opac.web.widgets;

import java.util.List;

import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;

/**
 * Elección de los resultados según sus adjuntos (all results, only with images, only maps, only
 * photographs, only without images). The choices are resource keys
 * (e.g. "SearchComponentsFactory.ONLY_IMAGES"), shown by their localized text; the chosen key is
 * the value.
 */
public class AttachmentsRadioChoice extends RadioChoice<String> {

    private static final long serialVersionUID = 1L;

    /**
     * The value is bound through the model of the enclosing form (by this component's id).
     */
    public AttachmentsRadioChoice(String id, List<String> choices) {
        super(id, choices);
    }

    /**
     * @param model where the value is read from; a choice made by the user is written back to it,
     *              or kept by this component for the request when the model is read only
     *              (subclasses translate it in onModelChanged)
     */
    public AttachmentsRadioChoice(String id, IModel<String> model, List<String> choices) {
        // Wrapped so that a choice submitted against a read-only model is kept instead of failing.
        super(id, new SelectionModel(model), choices);
    }

    @Override
    protected boolean localizeDisplayValues() {
        // Choices are resource keys, so without localization the raw key, e.g.
        // "SearchComponentsFactory.ONLY_IMAGES", would be shown.
        return true;
    }

    /**
     * Reads through to the given model; keeps a choice that the model cannot take until the end of
     * the request.
     */
    static final class SelectionModel implements IModel<String> {

        private static final long serialVersionUID = 1L;

        private final IModel<String> delegate;

        private String selected;

        private boolean hasSelection;

        SelectionModel(IModel<String> delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getObject() {
            // A kept choice wins over the delegate until detach, so the form shows the user's
            // choice in that request.
            return hasSelection ? selected : delegate.getObject();
        }

        @Override
        public void setObject(String object) {
            try {
                // Only UnsupportedOperationException, as thrown by Wicket's read-only models, is
                // caught. A successful write drops any earlier kept choice.
                delegate.setObject(object);
                hasSelection = false;
                selected = null;
            } catch (UnsupportedOperationException e) {
                selected = object;
                hasSelection = true;
            }
        }

        @Override
        public void detach() {
            // Cleared at the end of the request, so a kept choice never outlives it and the
            // delegate is read again next time.
            hasSelection = false;
            selected = null;
            delegate.detach();
        }
    }

}
