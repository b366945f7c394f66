/*
 * Lays out a form's own inputs (title, description, order, type, subtype) bound through a
 * CompoundPropertyModel, and nests a FieldsListPanel for the form's fields. The subtype input is
 * shown only when the type is AUTHORITY. Each type change runs an Ajax round trip that clears the
 * subtype and redraws its container.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.desar.web.components.FormSubtypeDropDownChoice;
import es.ralranor.dgpc.desar.web.components.FormTypeDropDownChoice;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormsFieldsPanel extends Panel {
  @SuppressWarnings("unused")
  private static final Logger log = LoggerFactory.getLogger(FormsFieldsPanel.class);  
  private static final long serialVersionUID = 1L;
  
  /**
   * It is kept as a field so the type's Ajax behavior can redraw it. It is assigned in
   * addSubtypeField, which runs while the panel is built, before any change event can fire.
   */
  private WebMarkupContainer subtypeField;
  
  public FormsFieldsPanel(String id, final IModel<FormDTO> model,  final Form<?> form,  FormMode formMode) {
    super(id, new CompoundPropertyModel<FormDTO>(model));

    
    addTitleField();
    addDescriptionField();
    addOrderField();
    addTypeField(model);
    addSubtypeField(model);
    
    //Fields table panel
    addFieldsTable(model, formMode);

    }

  private void addTitleField() {
    FormComponent<?>formComponent = new TextField<String>("title").setRequired(true);
    formComponent.setLabel(new ResourceModel("FormsFieldsPanel.title"));
    
    add(new FormComponentFeedbackBorder("titleBorder").add(formComponent));
    add(new SimpleFormComponentLabel("titleLabel", formComponent));
  }
  
  private void addDescriptionField() {
    FormComponent<?>formComponent = new TextArea<String>("description");
    formComponent.setLabel(new ResourceModel("FormsFieldsPanel.description"));
    
    add(new FormComponentFeedbackBorder("descriptionBorder").add(formComponent));
    add(new SimpleFormComponentLabel("descriptionLabel", formComponent));
  }
  
  private void addOrderField() {
    FormComponent<?>formComponent = new TextField<String>("order").setRequired(true);
    formComponent.setLabel(new ResourceModel("FormsFieldsPanel.order"));
    
    add(new FormComponentFeedbackBorder("orderBorder").add(formComponent));
    add(new SimpleFormComponentLabel("orderLabel", formComponent));
  }
  
  private void addTypeField(final IModel<FormDTO> model) {
    FormComponent<?> formComponent = new FormTypeDropDownChoice("type").setRequired(true);
    
    // On "onchange" the behavior submits only the type input and updates the model before onUpdate
    // runs, so the new type is already set when the subtype is cleared.
    formComponent.add(new AjaxFormComponentUpdatingBehavior("onchange") {
      @Override
      protected void onUpdate(AjaxRequestTarget target) {
        //Any change of type empties the subtype value
        model.getObject().setSubtype(null);
        //To force a refresh of the subtype field
        target.addComponent(subtypeField);                
      }
    });

    
    formComponent.setLabel(new ResourceModel("FormsFieldsPanel.type"));
    
    add(new FormComponentFeedbackBorder("typeBorder").add(formComponent));
    add(new SimpleFormComponentLabel("typeLabel", formComponent));
  }
  
  
  private void addSubtypeField(final IModel<FormDTO> model) {
    subtypeField = new WebMarkupContainer("subtypeField") {
      @Override
      public boolean isVisible() {
        // This is checked on every render, so after the Ajax refresh the container follows the
        // type just chosen.
        boolean result = model.getObject().getType() == FormType.AUTHORITY;
        return result;
      }
    };
    
    // The placeholder tag keeps an element in the page while the container is hidden, so Ajax has
    // something to replace when it becomes visible again.
    subtypeField.setOutputMarkupId(true);
    subtypeField.setOutputMarkupPlaceholderTag(true);
    add(subtypeField);
    
    // The input is marked required, but Wicket skips invisible components when it validates, so
    // the requirement applies only when the type is AUTHORITY.
    FormComponent<?> formComponent = new FormSubtypeDropDownChoice("subtype").setRequired(true);
    
    formComponent.setLabel(new ResourceModel("FormsFieldsPanel.subtype"));
    
    subtypeField.add(new FormComponentFeedbackBorder("subtypeBorder").add(formComponent));
    subtypeField.add(new SimpleFormComponentLabel("subtypeLabel", formComponent));
  }
  
  private void addFieldsTable(IModel<FormDTO> model,  FormMode formMode) {
    // The nested panel gets the model without the compound wrapper, and it reads "fields" from the
    // same FormDTO itself.
    FieldsListPanel fieldsListPanel = new FieldsListPanel("formFields", model, formMode);
    add(fieldsListPanel);
  }
   
  
  
  
}
