/*
 * Builds the modal form that edits one FieldDTO. The given model is wrapped in a
 * CompoundPropertyModel, so each component's id is also the FieldDTO property it reads and writes.
 * Every input goes through addFormComponent, which gives it a resource-key label, a feedback
 * border and a visible label. The class stays abstract, so whoever creates it must supply the OK
 * and cancel handling.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

abstract class FieldModalPanel extends BasePanelForm<FieldDTO> {
  
  public FieldModalPanel(String id, IModel<FieldDTO> model, FormMode formMode) {
    // Because of the compound model, each id below must match a FieldDTO property exactly,
    // including "requiered" as it is spelled here.
    super(id, new CompoundPropertyModel<FieldDTO>(model), formMode);
    
    addFormComponent(new TextField<String>("label").setRequired(true));
    addFormComponent(new TextField<String>("order").setRequired(true));
    addFormComponent(new TextField<String>("className").setRequired(true));
    addFormComponent(new CheckBox("requiered"));
    addFormComponent(new CheckBox("editable"));
    addFormComponent(new CheckBox("visible"));
    addFormComponent(new TextArea<String>("defaultValue"));
    addFormComponent(new TextArea<String>("initEditor"));
    
  }
  
  /**
   * The markup must hold a "<id>Border" and a "<id>Label" element for every id passed in. For
   * example, "order" needs "orderBorder" and "orderLabel", and its label text comes from the key
   * "FieldModalPanel.order".
   */
  private void addFormComponent(FormComponent<?> formComponent) {
    String componentId = formComponent.getId();    
    formComponent.setLabel(new ResourceModel("FieldModalPanel." + componentId));
    getForm().add(new FormComponentFeedbackBorder(componentId + "Border").add(formComponent));
    SimpleFormComponentLabel valueDateField = new SimpleFormComponentLabel(componentId + "Label", formComponent);
    getForm().add(valueDateField);
  }
  
  @Override 
  protected String getHumanEntityName() {
    // The key is resolved with this panel as the lookup context, so this panel's resource files
    // are searched for it.
    return new StringResourceModel("FieldModalPanel.humanName", this, null).getObject();
  }

}
