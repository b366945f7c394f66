package es.ralranor.dgpc.opac.web.components.browse;

import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.ListChoice;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;

/**
 * Browse field whose target is a list of choices; the modal adds entries and the remove link drops
 * the selected one.
 */
public abstract class AbstractBrowseListChoice<T> extends AbstractBrowseField {

    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = -8500226375164965763L;

    private ListChoice<T> listRelations;

    /**
     * Initialised in a field initializer, so this link exists before the superclass constructor
     * calls buildTargetField, but listRelations is only assigned during that call.
     */
    private Link<String> removeChoiceLink = new AjaxFallbackLink<String>("removeChoiceLink") {
        /**
         * The serial version uid.
         */
        private static final long serialVersionUID = 1L;

        @Override
        public void onClick(AjaxRequestTarget target) {
            // Removes from the list returned by getSelectorChoices, so that list must be mutable
            // and shared with the ListChoice for the removal to show.
            getSelectorChoices().remove(listRelations.getModelObject());

            // after removal, the first choice of the list is forced
            // to be selected and the list is re-rendered
            selectFirstChoiceInList(target);
        }
    };

    public AbstractBrowseListChoice(final String id) {
        super(id, "listRelations", false);
        // Added after super(...) so it sits beside the field and browse link built by the
        // superclass.
        add(removeChoiceLink);
    }

    @Override
    protected void onBeforeRender() {
        // Only hides the links when disabled; nothing here re-enables or re-shows them if the
        // hierarchy becomes enabled again.
        if (!isEnabledInHierarchy()) {
            removeChoiceLink.setEnabled(false);
            removeChoiceLink.setVisible(false);
            setEnabledModalBrowseLink(false);
            setVisibleModalBrowseLink(false);
        }

        super.onBeforeRender();
    }

    /**
     * Selects the first choice found and adds the listRelations component to
     * the AJAX target passed in.
     * 
     * @param target
     */
    protected void selectFirstChoiceInList(final AjaxRequestTarget target) {
        // force first relation to be selected
        if (!getSelectorChoices().isEmpty()) {
            // On an empty list the previous model object is kept, which may be the entry just
            // removed.
            listRelations.setModelObject(getSelectorChoices().get(0));
        }

        // Null target means a non-AJAX fallback request, where the whole page re-renders anyway.
        if (null != target) {
            target.addComponent(listRelations);
        }
    }

    /**
     * Called from the superclass constructor, before this subclass's own field initialisers after
     * super(...) would run; abstract getters used here must not depend on subclass state.
     */
    protected FormComponent<T> buildTargetField(final String id) {

        ChoiceRenderer<T> renderer = new ChoiceRenderer<T>() {
            /**
             * The serial version uid.
             */
            private static final long serialVersionUID = 1L;

            @Override
            public Object getDisplayValue(final T choice) {
                return getChoiceDisplayValue(choice);
            }
        };
        // The choices list is passed by reference, so later additions or removals on it are what
        // the list renders.
        this.listRelations = new ListChoice<T>(id, getSelectorChoices(), renderer);

        listRelations.setModel(getInitModel());
        listRelations.setOutputMarkupId(true);
        listRelations.setMaxRows(5); // choice list height

        // doesn't allow to select no relation
        listRelations.setNullValid(false);
        // field not required for the validation
        listRelations.setRequired(false);

        // The empty handler still matters: the behaviour posts each change so the selection is in
        // the model before the remove link reads it.
        listRelations.add(new AjaxFormComponentUpdatingBehavior("onchange") {
            /**
             * The serial version uid.
             */
            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate(AjaxRequestTarget target) {
            }
        });

        return listRelations;
    }

    /**
     * Gets the list of choices to be rendered.
     * 
     * @return list of choices
     */
    public abstract List<T> getSelectorChoices();

    /**
     * Gets the init model for the choices.
     * 
     * @return model
     */
    public abstract IModel<T> getInitModel();

    /**
     * Gets the display value of a choice.
     * 
     * @param choice
     * @return text representing the object
     */
    public abstract String getChoiceDisplayValue(final T choice);

    public abstract ModalSelectContentPanel getBrowsePanel(String id, IModel model, IModel resultModel);

    @Override
    protected Component buildModalBrowseLink(final String id, final IModel targetFieldModel) {
        // The boolean passed to the settings constructor is kept as is; its meaning is defined in
        // ModalBrowseLinkSettings.
        ModalBrowseLink.ModalBrowseLinkSettings settings = new ModalBrowseLink.ModalBrowseLinkSettings(true);
        // Disallow open box to be moved or resized (both horizontally and vertically)
        settings.setAllowMoveAndResize(false);
        return new ModalBrowseLink(id, targetFieldModel, settings) {
            /**
             * The serial version uid.
             */
            private static final long serialVersionUID = 1L;

            @Override
            protected ModalSelectContentPanel getContentPanel(final String id, final IModel resultModel) {
                // Passes the field's lazy model as the panel's selection model, so a choice made
                // in the modal lands in the field.
                return getBrowsePanel(id, targetFieldModel, resultModel);
            }
        };
    }
}
