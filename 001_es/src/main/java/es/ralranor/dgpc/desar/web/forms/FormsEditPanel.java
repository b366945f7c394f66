/*
 * Edit panel for a FormDTO entity. It plugs FormService, the FormsFieldsPanel field layout and
 * Director-based navigation into the generic BaseEntityEditPanel, which loads the entity by id and
 * handles saving.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.FormsActionRequest;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class FormsEditPanel extends BaseEntityEditPanel <FormDTO> {

  private static final long serialVersionUID = 1L;
  
  @SpringBean
  private FormService formService;
  
  public FormsEditPanel(String id, Integer idEntity, FormMode formMode, BasePanelForm.Settings settings) {
    super(id, idEntity, formMode, settings);
  }

  @Override
  public String getHumanEntityName() {
    return "Formulario de descripci\u00f3n";
  }
  
  @Override
  public Page newEditHelpPage() {
    // Returning null means this panel supplies no help page.
    return null;
  }
  
  @Override
  public Panel newFieldsPanel(String id, IModel<FormDTO> model) {
    // The base panel's form and mode are passed on, so the nested fields table follows the same
    // mode.
    return new FormsFieldsPanel(id, model, getForm(), getFormMode());
  }

  @Override
  public Page newTablePage() {
    // Passing a null request to Director opens the forms list without any parameters.
    return Director.get().getResponsePage(DESARAction.SHOW_FORMS, null);
  }

  @Override
  public IEntityService<FormDTO> getEntityService() {
    return formService;
  }
  
  @Override
  protected void onNavigateAfterOKAndNewClick(FormDTO previousSavedEntityDTO) {
    // After "OK and new", this opens a fresh NEW editor and passes the id of the form just saved
    // along with the request.
    FormsActionRequest request = (FormsActionRequest) new FormsActionRequest(null, FormMode.NEW).setIdPreviousSavedEntity(previousSavedEntityDTO.getIdEntity());
    setResponsePage(Director.get().getResponsePage(DESARAction.EDIT_FORMS, request));    
  }

}
