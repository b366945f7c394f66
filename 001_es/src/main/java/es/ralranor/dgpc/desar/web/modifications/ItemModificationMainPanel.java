/*
 * Builds a Wicket form where the user assembles a list of modifications to apply in bulk to the
 * items found by a query, each row choosing a field, an operation and its parameters. Rows live in
 * modificationsList, which backs a ListView with item reuse, and row components read and write
 * each ItemModificationUI through PropertyModels. With JavaScript, choices repaint rows over Ajax;
 * without it, per-row select buttons submit the form and drop the row so that it is rebuilt from
 * the changed state. Execute copies the MARC tag and subfield input into the selected
 * modifications and passes the list with the query to the confirmation action, while discard
 * returns to the query's results. A warning is shown at build time if a bulk item modification job
 * is already running.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.ItemWorkType;
import es.ralranor.dgpc.desar.web.MassiveModifications;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.ItemModificationActionRequest;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;
import es.ralranor.web.wicket.resource.IconResourceFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.ImageButton;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;

public class ItemModificationMainPanel extends Panel {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private WorkStatusService workStatusService;

    /**
     * Backing list of the ListView; the buttons and Ajax behaviors add, remove and reorder rows
     * here, and execute hands this same list to the confirmation request.
     */
    ArrayList<ItemModificationUI> modificationsList;

    private WorkStatusModel workStatusModel;

    /**
     * These four fields are reassigned in every populateItem call, so they hold the MARC
     * components of the row populated last; setMarcDataVisibility acts on those.
     */
    Label tagLabel;

    TextField tagField;

    Label codeLabel;

    TextField codeField;

    /**
     * The model holds the query whose result items are to be modified; execute and discard read it
     * again at submit time.
     */
    public ItemModificationMainPanel(String id, final IModel<QueryDef> model) {

        super(id, model);

        final BaseSession session = (BaseSession) getSession();
        // Read once; every visibility rule and button below captures this flag, so the JavaScript
        // or non-JavaScript layout is fixed for the panel's lifetime.
        final boolean javaScriptEnabled = session.isJavaScriptEnabled();

        Form<?> form = new Form<Object>("form");
        add(form);

        modificationsList = new ArrayList<ItemModificationUI>();

        final ListView<ItemModificationUI> modifications = new ListView<ItemModificationUI>("modifications",
                modificationsList) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(final ListItem<ItemModificationUI> item) {
                final ItemModificationUI itemModificationUI = item.getModelObject();
                createActionTitleAndAddToItem(item, itemModificationUI);
                
                // Selected field of this row; it stays null until chosen when JavaScript is off.
                final PropertyModel fieldModel = new PropertyModel(itemModificationUI, "itemModification");
                List<ItemModification> fieldsModel = MassiveModifications.get().getItemModifications();

                final PropertyModel actionModel = new PropertyModel(itemModificationUI, "itemModificationOperation");
                // The operations offered depend on the selected field; when no field is chosen the
                // nested property resolves to null, and an empty list is returned so the dropdown
                // still has a choice list to render.
                final PropertyModel actionsModel = new PropertyModel(fieldModel, "itemModificationOperations") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public Object getObject() {
                        Object object = super.getObject();
                        if (object == null) {
                            return new LinkedList<ItemModificationOperation>();
                        }
                        return object;
                    }

                };
                final PropertyModel parametersModel = new PropertyModel(itemModificationUI, "parameters");

                // field
                final FormComponent field = new DropDownChoice<ItemModification>("field", fieldModel, fieldsModel,
                        new IChoiceRenderer<ItemModification>() {

                            private static final long serialVersionUID = 1L;

                            // The resource key serves both as the option value and as the suffix
                            // of the label key, so a field with key marc is shown with the message
                            // ItemModification.field.marc.
                            public String getIdValue(ItemModification object, int index) {
                                ItemModification itemModification = object;
                                return itemModification.getFieldResourceKey();
                            }

                            public Object getDisplayValue(ItemModification object) {
                                ItemModification itemModification = object;
                                return getString("ItemModification.field." + itemModification.getFieldResourceKey());

                            }
                        }) {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isVisible() {
                        // Without JavaScript the dropdown shows only until a field is picked;
                        // after that fieldro shows the choice read-only.
                        return javaScriptEnabled || fieldModel.getObject() == null;
                    }

                }.setNullValid(false).setRequired(true);
                field.setLabel(new ResourceModel("ItemModificationPage.field"));
                item.add(new SimpleFormComponentLabel("fieldLabel", field));

                final Label fieldro = new Label("fieldro", new AbstractReadOnlyModel<String>() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public String getObject() {
                        ItemModification itemModification = (ItemModification) fieldModel.getObject();
                        if (itemModification == null) {
                            return null;
                        }
                        return getString("ItemModification.field." + itemModification.getFieldResourceKey());
                    }
                }) {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isVisible() {
                        return !javaScriptEnabled && !field.isVisible();
                    }

                };
                item.add(fieldro);

                final Button fieldSelect = new Button("fieldSelect") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void onSubmit() {
                        // Toggles the row: a chosen field is cleared to reopen selection,
                        // otherwise only this dropdown's submitted value is processed, since
                        // default form processing is off. The operation is cleared either way
                        // because it belonged to the old field, and removing the row makes the
                        // reuse-enabled ListView build a fresh one from the new state on the next
                        // render.
                        if (fieldModel.getObject() != null) {
                            fieldModel.setObject(null);
                        } else {
                            field.processInput();
                        }
                        actionModel.setObject(null);
                        item.remove();
                    }

                    @Override
                    public boolean isVisible() {
                        return !javaScriptEnabled;
                    }
                };
                // Skips processing of the whole form, so the required action, tag and code inputs
                // do not block choosing a field.
                fieldSelect.setDefaultFormProcessing(false);
                item.add(fieldSelect);
                item.add(new FormComponentFeedbackBorder("fieldBorder").add(field).add(fieldro).add(fieldSelect));

                WebMarkupContainer actionEnclosure = new WebMarkupContainer("actionEnclosure") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isVisible() {
                        // Without JavaScript the operation part appears only after a field is
                        // chosen.
                        return javaScriptEnabled || fieldModel.getObject() != null;
                    }

                };
                item.add(actionEnclosure);

                tagLabel = new Label("tagLabel", new ResourceModel("ItemModificationPage.marc"));
                item.add(tagLabel);

                // Plain models: the typed tag and code reach the row only through the Ajax
                // behaviors, which copy them into the row's MarcPOJO.
                tagField = new TextField<String>("tag", new Model<String>());
                tagField.add(new OnChangeAjaxBehavior() {

                    private static final long serialVersionUID = 1L;
                    protected void onUpdate(AjaxRequestTarget target) {
                        // Empty input is ignored, so clearing the box leaves the last stored tag
                        // in place. For a value the row's MarcPOJO is created on demand, and the
                        // remove and add move the row to the end of modificationsList.
                        if ((!Strings.isEmpty(getFormComponent().getValue())) && getFormComponent().getValue() != null) {
                            if (itemModificationUI.getMarcPOJO() == null) {itemModificationUI.setMarcPOJO(new MarcPOJO());}
                            MarcPOJO marcPOJO = itemModificationUI.getMarcPOJO();
                            marcPOJO.setModelMarcfield(getFormComponent().getValue());
                            itemModificationUI.setMarcPOJO(marcPOJO);
                            modificationsList.remove(itemModificationUI);
                            modificationsList.add(itemModificationUI);
                        }
                    }
                });
                // Required, but Wicket does not validate it while it is hidden for non-MARC
                // fields.
                tagField.setRequired(true);
                item.add(tagField);
                
                codeLabel = new Label("codeLabel", new ResourceModel("ItemModificationPage.marc1"));
                item.add(codeLabel);
                codeField = new TextField<String>("code", new Model<String>());
                codeField.add(new OnChangeAjaxBehavior() {

                    private static final long serialVersionUID = 1L;
                    protected void onUpdate(AjaxRequestTarget target) {
                        if ((!Strings.isEmpty(getFormComponent().getValue())) && getFormComponent().getValue() != null) {
                            if (itemModificationUI.getMarcPOJO() == null) {itemModificationUI.setMarcPOJO(new MarcPOJO());}
                            MarcPOJO marcPOJO = itemModificationUI.getMarcPOJO();
                            // Only the first character is kept as the subfield code, so typing ab
                            // stores a.
                            marcPOJO.setModelMarcSubfield(getFormComponent().getValue().charAt(0));
                            itemModificationUI.setMarcPOJO(marcPOJO);
                            modificationsList.remove(itemModificationUI);
                            modificationsList.add(itemModificationUI);
                        }
                    }
                });
                codeField.setRequired(true);
                item.add(codeField);

                // Rows built for an already chosen MARC field show the tag and code inputs; any
                // other field, or none, hides them.
                setMarcDataVisibility(itemModificationUI.getItemModification() != null
                        && "marc".equals(itemModificationUI.getItemModification().getFieldResourceKey()));

                // Needed so the field behavior can repaint the whole row over Ajax.
                item.setOutputMarkupId(true);

                // action
                final FormComponent action = new DropDownChoice<ItemModificationOperation>("action", actionModel,
                        actionsModel, new IChoiceRenderer<ItemModificationOperation>() {

                            private static final long serialVersionUID = 1L;

                            public String getIdValue(ItemModificationOperation object, int index) {
                                ItemModificationOperation itemModificationOperation = object;
                                return itemModificationOperation.getOperationResourceKey();
                            }

                            public Object getDisplayValue(ItemModificationOperation object) {
                                ItemModificationOperation itemModificationOperation = object;
                                return getString("ItemModification.action."
                                        + itemModificationOperation.getOperationResourceKey());
                            }
                        }) {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isVisible() {
                        // The operation dropdown needs a field first; without JavaScript it then
                        // shows only until an operation is picked.
                        return fieldModel.getObject() != null && (javaScriptEnabled || actionModel.getObject() == null);
                    }
                }.setNullValid(false).setRequired(true);
                action.setLabel(new ResourceModel("ItemModificationPage.action"));

                actionEnclosure.add(new SimpleFormComponentLabel("actionLabel", action));

                final Label actionro = new Label("actionro", new AbstractReadOnlyModel<String>() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public String getObject() {
                        ItemModificationOperation itemModificationOperation = (ItemModificationOperation) actionModel
                                .getObject();
                        if (itemModificationOperation == null) {
                            return null;
                        }
                        return getString("ItemModification.action."
                                + itemModificationOperation.getOperationResourceKey());
                    }
                }) {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean isVisible() {
                        return fieldModel.getObject() != null && !javaScriptEnabled && !action.isVisible();
                    }

                };
                actionEnclosure.add(actionro);

                final Button actionSelect = new Button("actionSelect") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void onSubmit() {
                        // Same toggle as fieldSelect, applied to the operation; the field stays,
                        // and dropping the row rebuilds it so that actionro and the parameter
                        // component follow the new choice.
                        if (actionModel.getObject() != null) {
                            actionModel.setObject(null);
                        } else {
                            action.processInput();
                        }
                        item.remove();
                    }

                    @Override
                    public boolean isVisible() {
                        return fieldModel.getObject() != null && !javaScriptEnabled;
                    }
                };
                actionSelect.setDefaultFormProcessing(false);
                actionEnclosure.add(actionSelect);
                actionEnclosure.add(new FormComponentFeedbackBorder("actionBorder").add(action).add(actionro).add(
                        actionSelect));

                // single-slot holder so the parameters component can be replaced from the ajax behaviors
                final MarkupContainer[] parameters = new MarkupContainer[1];
                // The parameter editor depends on the row's current field and operation, so it is
                // rebuilt whenever either one changes.
                parameters[0] = itemModificationUI.newParameterComponent(parametersModel);
                parameters[0].setOutputMarkupId(true);
                item.add(parameters[0]);

                action.setOutputMarkupId(true);

                field.add(new AjaxFormComponentUpdatingBehavior("onchange") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onUpdate(AjaxRequestTarget target) {
                        if (target != null) {
                            String itemModificationClass = itemModificationUI.getItemModification().getFieldResourceKey();
                            // Shows the MARC inputs only when the new field key is marc, then
                            // repaints the row and the operation dropdown, whose choices follow
                            // the field.
                            boolean marcEdit = itemModificationClass.equals("marc");
                            item.get("tagLabel").setVisible(marcEdit);
                            item.get("tag").setVisible(marcEdit);
                            item.get("codeLabel").setVisible(marcEdit);
                            item.get("code").setVisible(marcEdit);
                            target.addComponent(item);
                            target.addComponent(action);
                            // Runs before the parameters are rebuilt, so the new component sees
                            // the corrected operation rather than one the new field does not
                            // offer.
                            updateItemModificationUI(itemModificationUI);
                            onUpdateParameters(itemModificationUI, parametersModel, parameters, target);
                        }
                    }
                });

                action.add(new AjaxFormComponentUpdatingBehavior("onchange") {

                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onUpdate(AjaxRequestTarget target) {
                        if (target != null) {
                            // Changing only the operation keeps the row and just swaps the
                            // parameter editor.
                            onUpdateParameters(itemModificationUI, parametersModel, parameters, target);
                        }
                    }
                });
            }

            // Numbers the rows from one by list position, so the first row reads 1, and adds a
            // remove button. Removal clears all rows, so the reuse-enabled ListView rebuilds them
            // with renumbered titles and binds each one to its modification again.
            private void createActionTitleAndAddToItem(final ListItem<ItemModificationUI> item,
                    final ItemModificationUI itemModificationUI) {
                //Create the title of the action
                Label numAction = new Label("numAction", Integer.toString(item.getIndex()+1));
                item.add(numAction);
                
                //Create the button
                final ListView<ItemModificationUI> listView = this;
                Button removeModification = new ImageButton("removeModification") {

                    private static final long serialVersionUID = 1L;

                    public void onSubmit() {
                        modificationsList.remove(itemModificationUI);
                        listView.removeAll();
                    }
                };
                ((ImageButton)removeModification).setImageResourceReference(
                        IconResourceFactory.get().icon(IconResourceFactory.IconResource.REMOVE));
                // Removal skips form processing, so incomplete rows can be dropped.
                removeModification.setDefaultFormProcessing(false);
                item.add(removeModification);
            }

            // Replaces the parameter editor in the component tree and stores the new one in the
            // shared slot, so the next replacement targets the component actually on the page; the
            // markup id lets the Ajax target repaint it.
            protected void onUpdateParameters(ItemModificationUI itemModificationUI, PropertyModel parametersModel,
                    final Component[] parameters, AjaxRequestTarget target) {
                Component newParameters = itemModificationUI.newParameterComponent(parametersModel);
                parameters[0].replaceWith(newParameters);
                parameters[0] = newParameters;
                parameters[0].setOutputMarkupId(true);
                target.addComponent(parameters[0]);
            }
        };
        // Keeps row components across requests, so rows are rebuilt only where a button removed
        // them or a removal cleared the view.
        modifications.setReuseItems(true);
        form.add(modifications);

        workStatusModel = new WorkStatusModel(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS, workStatusService);
        final MessageLevelFeedbackPanels concurrentWarningFeedback = new MessageLevelFeedbackPanels(
                "concurrentWarningFeedback");
        // Checked once while the panel is built; a job that starts later produces no warning here.
        if (super.isVisible() && existRunningWork(workStatusService)) {
            warn((String) new StringResourceModel("ItemModificationPage.concurrentWarning", this, null).getObject());
        }
        add(concurrentWarningFeedback);

        // The panel starts with one row.
        addModification(javaScriptEnabled);

        Button addModification = new Button("addModification") {

            private static final long serialVersionUID = 1L;

            @Override
            public void onSubmit() {
                ItemModificationMainPanel.this.addModification(javaScriptEnabled);
            }
        };
        // Adding a row skips validation, so a row can be added while others are incomplete.
        addModification.setDefaultFormProcessing(false);
        form.add(addModification);

        Button execute = new Button("execute") {

            private static final long serialVersionUID = 1L;

            public void onSubmit() {

                // Only MARC rows whose tag or code was typed get their selector overwritten with
                // the stored tag and subfield; other rows, and MARC rows with no input, pass
                // through as chosen.
                for (ItemModificationUI modificationUI : modificationsList){
                    String itemModificationClass = modificationUI.getItemModification().getFieldResourceKey();
                    boolean marcEdit = itemModificationClass.equals("marc");
                    if (marcEdit){
                        MarcPOJO myPojo = modificationUI.getMarcPOJO();
                        if (myPojo != null){
                            MarcItemModification marcItemModification = (MarcItemModification) modificationUI.getItemModification();
                            marcItemModification.getSelector().setTag(myPojo.getModelMarcfield());
                            marcItemModification.getSelector().setCode(myPojo.getModelMarcSubfield());
                            modificationUI.setItemModification(marcItemModification);
                        }
                    }
                }
                
                // The request carries the query, the live row list and the current page to the
                // confirmation step.
                ItemModificationActionRequest itemModificationRequest = new ItemModificationActionRequest(
                        model.getObject(), modificationsList, getPage());

                setResponsePage(Director.get().getResponsePage(
                        DESARAction.MASSIVE_ITEM_CONFIRMATION_UPDATE, itemModificationRequest));
            }
        };
        form.add(execute);

        Button discard = new Button("discard") {

            private static final long serialVersionUID = 1L;

            public void onSubmit() {
                // Goes back to the results of the same query and leaves the rows behind.
                QueryDef queryDef = model.getObject();
                ResultsActionRequest resultsRequest = new ResultsActionRequest(queryDef);
                ResponsePageRef responsePageClassAndSettings = Director.get().getResponsePageClassAndSettings(
                        OPACAction.SHOW_RESULTS, resultsRequest);
                setResponsePage(responsePageClassAndSettings.getResponsePageClass(), responsePageClassAndSettings
                        .getResponseParameters());
            }
        };
        // Discarding skips validation, so it works with incomplete rows.
        discard.setDefaultFormProcessing(false);
        form.add(discard);

    }

    /**
     * Acts on whichever row populated the four fields last.
     */
    final void setMarcDataVisibility(boolean visible) {
        tagLabel.setVisible(visible);
        tagField.setVisible(visible);
        codeLabel.setVisible(visible);
        codeField.setVisible(visible);
    }

    /**
     * With JavaScript the new row starts on the first configured field and that field's first
     * operation, because the dropdowns reject null. Both lists must be non-empty, or next() throws
     * NoSuchElementException. Without JavaScript both stay null, so the row opens in field
     * selection.
     */
    protected void addModification(boolean javaScriptEnabled) {
        List<ItemModification> itemModifications = MassiveModifications.get().getItemModifications();

        ItemModificationUI newItemModificationUI = new ItemModificationUI();
        if (javaScriptEnabled) {
            ItemModification firstItemModification = itemModifications.iterator().next();
            newItemModificationUI.setItemModification(firstItemModification);
            ItemModificationOperation firstItemModificationOperation = 
                (ItemModificationOperation) firstItemModification.getItemModificationOperations().iterator().next();
            newItemModificationUI.setItemModificationOperation(firstItemModificationOperation);
        }
        modificationsList.add(newItemModificationUI);
    }

    /**
     * After a field change, keeps the chosen operation if the new field offers it and otherwise
     * falls back to the field's first operation. For example, a row on an operation that only the
     * previous field offered moves to the new field's first one. A null field or operation leaves
     * the row unchanged.
     */
    protected void updateItemModificationUI(ItemModificationUI itemModificationUI) {
        ItemModification itemModification = itemModificationUI.getItemModification();
        if (itemModification != null) {
            ItemModificationOperation itemModificationOperation = itemModificationUI.getItemModificationOperation();
            if (itemModificationOperation != null) {
                List operations = itemModification.getItemModificationOperations();
                if (!operations.contains(itemModificationOperation)) {
                    ItemModificationOperation first = (ItemModificationOperation) operations.iterator().next();
                    itemModificationUI.setItemModificationOperation(first);
                }
            }
        }
    }

    /**
     * True when the service reports a running job of the bulk item modification type.
     */
    private boolean existRunningWork(WorkStatusService workStatusService) {
        return workStatusService.getRunningWorkByType(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS) != null;
    }

}
