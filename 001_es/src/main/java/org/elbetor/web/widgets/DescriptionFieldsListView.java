/*
 * Renders one row per FieldDTO of a description form. Each row holds the editor that
 * ComponentsFactory builds against the shared description model, plus a selection checkbox. The
 * checkbox model is recorded in a map owned by the caller. All settings come from a
 * DescriptionFieldsListViewParameter read in the constructor. populateItem configures each editor
 * while rows are created: disabling, hiding, feedback panel, odd/even styling, init string and
 * default values. Later, a caller can run setDefaultValuesToEmptyFields over the rows already
 * built. Items are reused between renders, so populateItem runs for new rows rather than on every
 * request.
 */
package org.elbetor.web.widgets;

import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.desar.web.descriptions.ComponentsFactory;
import es.ralranor.dgpc.desar.web.descriptions.editors.AbstractEditor;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.behavior.OddEvenCSSAttributeAppender;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.feedback.IFeedback;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.elbetor.web.widgets.interfaces.IAjaxValidationAware;
import org.elbetor.web.widgets.interfaces.IDESARAssignDefaultValues;
import org.elbetor.web.widgets.interfaces.IDESARDecoratorEditor;
import org.elbetor.web.widgets.interfaces.IDESARDefaultValuesForEmptyFields;
import org.elbetor.web.widgets.interfaces.IDESARInitializableEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptionFieldsListView<T extends DescriptionDTO> extends
        ListView<FieldDTO> {

    private static final Logger log = LoggerFactory
            .getLogger(DescriptionFieldsListView.class);

    /**
     * Initial value of every row's checkbox; each row gets its own Model, so ticking one row
     * leaves the others unchanged.
     */
    private final boolean selectAllFieldsByDefault;

    private final IModel<T> model;

    private final FormMode formMode;

    /**
     * Default values are applied only when this is null and the form is new; the two-argument
     * parameter constructor sets it to -1, which turns defaults off.
     */
    private final Integer copiedFromIdItem;

    /**
     * Counts AbstractEditor rows in the order populateItem runs and is never reset. Hidden editors
     * are counted too: hidden editor A gets 1 and visible B gets 2, so visible rows need not
     * alternate.
     */
    private int realEditorIndex = 0;

    private static final long serialVersionUID = 1L;

    /**
     * Cached feedback panel; transient, so it is null again after deserialization and is looked up
     * afresh.
     */
    private transient Component feedback;

    /**
     * Same map instance as in the parameter object, so the caller sees every editor-to-checkbox
     * entry added here; nothing here removes entries.
     */
    private final Map<Component, IModel> selectedEditorsForCopy;

    private boolean selectedEditorVisible;

    public DescriptionFieldsListView(String id, IModel<T> model,
            DescriptionFieldsListViewParameter listViewParameters) {

        super(id, (List<FieldDTO>) listViewParameters.list);

        this.selectAllFieldsByDefault = listViewParameters
                .isSelectAllFieldsByDefault();
        this.model = model;
        this.formMode = listViewParameters.getFormMode();
        this.copiedFromIdItem = listViewParameters.getCopiedFromIdItem();
        this.selectedEditorsForCopy = listViewParameters
                .getSelectedEditorsForCopy();
        this.selectedEditorVisible = listViewParameters
                .isSelectedEditorVisible();

        // TODO Ojo se esta forzando el setReuseItems(true)
        this.setReuseItems(true);
    }

    protected void populateItem(final ListItem<FieldDTO> item) {

        final FieldDTO fieldDTO = item.getModelObject();

        // The fallback below uses the same "component" id, so the row markup matches either way.
        Component component = ComponentsFactory.getComponent(
                "component", fieldDTO, this.model);

        if (component == null) {
            // Si por cualquier extraño motivo no se ha podido crear el component
            component = new EmptyPanel("component");
            log.error("No se ha podido crear el editor {}.", fieldDTO.toString());
        }

        // A null flag leaves the editor as built; both flags below apply only to AbstractEditor
        // instances.
        final Boolean isEditable = fieldDTO.getEditable();
        if (null != isEditable && component instanceof AbstractEditor) {
            if (!isEditable) {
                // Si el editor no es editable se deshabilitan los campos
                // internos
                disableEditor(component);
            }
        }

        final Boolean isVisible = fieldDTO.getVisible();
        if (null != isVisible && component instanceof AbstractEditor) {
            if (!isVisible) {
                // Si el editor no es visible
                item.setVisible(false);
            }
        }

        // The lookup walks the page, so this needs the list view to be attached to a page, which
        // holds while rows are populated during rendering.
        if (component instanceof IAjaxValidationAware) {
            ((IAjaxValidationAware) component)
                    .setFeedbackPanel(getFeedbackPanel());
        }

        // The index is attached as a behavior, so the row's odd/even class comes from this
        // editor-only count, not from the list position.
        if (component instanceof AbstractEditor) {
            this.realEditorIndex++;
            component.add(new OddEvenCSSAttributeAppender(this.realEditorIndex));
        }

        // Init runs before default values are assigned, so the defaults are applied to an already
        // initialized editor.
        if (component instanceof IDESARInitializableEditor) {
            String initEditorValues = fieldDTO.getInitEditor();
            ((IDESARInitializableEditor) component).init(initEditorValues);
        }

        // Se asignan valores por defecto a los nuevos registros
        if (formMustBePopulatedWithDefaultValues(formMode, copiedFromIdItem)) {
            // Skipped when the field has no default value or the editor cannot take one.
            String defaultValues = fieldDTO.getDefaultValue();
            if (component instanceof IDESARAssignDefaultValues
                    && !Strings.isEmpty(defaultValues)) {
                ((IDESARAssignDefaultValues) component)
                        .assignDefaultValues(defaultValues);
            }
        }

        item.add(component);

        // Checkbox para la selección de editores.
        // Si el editor es del tipo IDESARDecoratorEditor, se renderiza pero oculta.
        IModel<Boolean> selectAllFieldsByDefaultModel = new Model(this.selectAllFieldsByDefault);
        // Created even when hidden, so the map below always has a model for each row's component.
        CheckBox selectedComponent = new CheckBox("selectedComponent",
                selectAllFieldsByDefaultModel);
        selectedComponent.setOutputMarkupId(true);

        item.add(selectedComponent);

        // Decorator editors override this setting below and never show the checkbox.
        selectedComponent.setVisible(this.selectedEditorVisible);
        Map<Component, IModel> selectedEditorsForCopy = this.selectedEditorsForCopy;
        selectedEditorsForCopy.put(component, selectedComponent.getModel());

        if (component instanceof IDESARDecoratorEditor) {
            selectedComponent.setVisible(false);
        }

    }

    /**
     * Se asigna el "valor por defecto" a los campos vacios.
     *
     * @return true se se ha asignado al menos un valor
     */
    public boolean setDefaultValuesToEmptyFields() {
        // Single-element array so the anonymous visitor can set the result; a plain local could
        // not be assigned from inside it.
        final boolean[] atLeastOneValueHasBeenAssigned = new boolean[1];
        atLeastOneValueHasBeenAssigned[0] = false;

        // Se asignan valores por defecto a los nuevos registros
        if (formMustBePopulatedWithDefaultValues(this.formMode, this.copiedFromIdItem)) {
            // Walks the row items that already exist; before the first render there are none, and
            // the method returns false.
            Iterator<? extends ListItem<FieldDTO>> iterator = this.iterator();
            while (iterator.hasNext()) {
                final ListItem<FieldDTO> item = iterator.next();
                FieldDTO fieldDTO = item.getModelObject();
                final String defaultValuesForEmptyFields = fieldDTO.getDefaultValue();
                if (!Strings.isEmpty(defaultValuesForEmptyFields)) {
                    // Visits every descendant of the row of that type, including the editor
                    // itself; one true result from any of them makes the method return true.
                    item.visitChildren(IDESARDefaultValuesForEmptyFields.class,
                            new IVisitor<Component>() {

                                @Override
                                public Object component(Component component) {
                                    if (component instanceof IDESARDefaultValuesForEmptyFields) {
                                        log.debug("Setting DefaultValuesForEmptyFields for {}", component.getClass());
                                        boolean hasBeenAssigned = ((IDESARDefaultValuesForEmptyFields) component).assignDefaultValuesToEmptyFields(defaultValuesForEmptyFields);
                                        if (hasBeenAssigned) {
                                            atLeastOneValueHasBeenAssigned[0] = true;
                                        }
                                    }
                                    // Se devuelve null para que el recorrido continúe
                                    return null;
                                }
                            });
                }
            }
        }
        return atLeastOneValueHasBeenAssigned[0];
    }

    /**
     * Deshabilita todos los campos del editor
     *
     * @param component
     */
    private void disableEditor(Component component) {
        // populateItem only calls this for AbstractEditor instances.
        AbstractEditor abstractEditor = (AbstractEditor) component;
        abstractEditor.visitChildren(FormComponent.class,
                new IVisitor<Component>() {

                    public Object component(Component component) {
                        FormComponent formComponent = (FormComponent) component;
                        formComponent.setEnabled(false);
                        // Nested children are skipped; in Wicket they are disabled anyway, because
                        // a disabled parent makes its children disabled in the hierarchy.
                        return IVisitor.CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                    }
                });
    }

    /*
     * Se obtiene el feedbackpanel de la página.
     */
    private Component getFeedbackPanel() {
        // Specific MessageLevelFeedbackPanels are preferred; any IFeedback is the fallback. If
        // neither is visible, null is cached nowhere and null is passed to the editors.
        if (this.feedback == null) {
            searchInParents(MessageLevelFeedbackPanels.class);
            if (this.feedback == null) {
                searchInParents(IFeedback.class);
            }
        }
        return this.feedback;
    }

    private void searchInParents(Class<?> clazz) {
        // The first match in page traversal order that is visible in the hierarchy wins; invisible
        // matches are passed over.
        this.getPage().visitChildren(clazz, new IVisitor<Component>() {

            @Override
            public Object component(final Component component) {
                if (component.isVisibleInHierarchy()) {
                    DescriptionFieldsListView.this.feedback = component;
                    return IVisitor.STOP_TRAVERSAL;
                } else {
                    return IVisitor.CONTINUE_TRAVERSAL;
                }
            }
        });
    }

    /**
     * Se popula el formulario con valores por defecto si el CU es crear un nuevo registro (formMode.isNew()) y
     * copiedFromIdItem==null.
     *
     * @param formMode
     * @param copiedFromIdItem
     * @return true si se debe popular el formulario con valores por defecto
     */
    private boolean formMustBePopulatedWithDefaultValues(FormMode formMode, Integer copiedFromIdItem) {
        // formMode must not be null. Example: new mode with copiedFromIdItem 7 gives false, and
        // new mode with null gives true.
        return formMode.isNew() && (copiedFromIdItem == null);
    }
}
