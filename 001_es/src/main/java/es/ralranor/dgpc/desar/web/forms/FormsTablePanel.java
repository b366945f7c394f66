/*
 * Lists FormDTO entities in the generic EntityTablePanel. It supplies the columns, export
 * properties, service and a data provider sorted by title by default. The edit action opens the
 * EDIT_FORMS page through Director with the chosen id and mode.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.FormsActionRequest;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

public abstract class FormsTablePanel extends EntityTablePanel<FormDTO> {

  private static final long serialVersionUID = 1L;

  @SpringBean
  private FormService formService;

  public FormsTablePanel(String id, EntityTablePanelSettings entityTablePanelSettings) {
    // The cast on null picks which constructor of the parent class is called, and the table gets
    // its data from the provider rather than a model.
    super(id, (IModel<FormDTO>) null, entityTablePanelSettings);
  }

  @Override
  public IColumn[] getColumns() {
    // Only the id and title columns pass a sort property, so only they can be sorted.
    return new IColumn[] {
        new PropertyColumn(new ResourceModel("FormsTablePanel.id"), "idForm", "idForm"),
        new PropertyColumn(new ResourceModel("FormsTablePanel.title"), "title", "title"),
        new PropertyColumn(new ResourceModel("FormsTablePanel.description"), "description"),
        new PropertyColumn(new ResourceModel("FormsTablePanel.order"), "order")
    };
  };

  @Override
  public String getPluralHumanEntityName() {
    return "Formularios";
  };

  @Override
  public Page newEditPage(Integer idEntity, FormMode formMode) {
    return Director.get().getResponsePage(DESARAction.EDIT_FORMS,
        new FormsActionRequest(idEntity, formMode));
  }

  @Override
  public String[] getExportProperties() {
    // These property names set which values, and in what order, go into each exported row.
    return new String[] {"idForm", "title", "description", "order"};
  }

  @Override
  public int getCRUDFunctionsImplemented() {
    return 7936;
  }

  @Override
  public IEntityService<FormDTO> getEntityService() {
    return formService;
  }

  @Override
  public ISortableDataProvider<FormDTO> getDataProvider() {
    // The provider calls getEntityService for its service, so it queries the same injected
    // FormService that the panel uses.
    return new DefaultEntitiesProvider<FormDTO>("title", 1) {
      private static final long serialVersionUID = 1L;

      @Override
      protected IEntityService<FormDTO> getService() {
        return getEntityService();
      }
    };
  }
}
