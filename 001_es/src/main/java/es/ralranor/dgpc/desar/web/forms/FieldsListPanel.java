/*
 * Shows the fields of a FormDTO in a table and lets the user add, view, edit or delete them, all
 * in memory on the FormDTO's field list. Add, view and edit open a FieldModalPanel in a
 * FakeModalWindow, and delete opens a confirmation dialog. After each change the table is
 * re-rendered through Ajax. The data provider reads the list from the panel's model on every call,
 * so the table always shows the list as it is now.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.web.wicket.components.modal.ConfirmationDialogPanel;
import es.ralranor.web.wicket.components.modal.FakeModalWindow;
import es.ralranor.web.wicket.components.modal.IModalWindowContainer;
import es.ralranor.web.wicket.components.modal.ModalWindowContainerLocator;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;
import es.ralranor.web.wicket.entity.components.AjaxEntityTableEditLink;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;

public class FieldsListPanel extends Panel {
  
  /**
   * With this as the rows-per-page value, every field fits on one page and the table never pages.
   */
  private static final int ROWS = Integer.MAX_VALUE;

  /**
   * The modal and dialog callbacks need this table so they can add it to the Ajax target. The
   * setOutputMarkupId call below is what lets Ajax replace it.
   */
  private final BaseDataTable<FieldDTO> dataTable;
  
  public FieldsListPanel(String id, IModel<FormDTO> model, FormMode formMode) {
    super(id, model);
    
    //We sort the list
    Collections.sort(model.getObject().getFields(),new Comparator<FieldDTO>() {
      @Override
      public int compare(FieldDTO o1, FieldDTO o2) {
        return o1.getOrder().compareTo(o2.getOrder());
      }
    });
    
    dataTable = new BaseDataTable<FieldDTO>("formFields", getColumns(formMode), newDataProvider("fields"), ROWS);
    dataTable.setOutputMarkupId(true);
    
    add(dataTable);
    
    // The add link is hidden when the whole form is being deleted.
    add(new AjaxLink<FieldDTO>("newValue") {

      private static final long serialVersionUID = 1L;

      @Override
      public void onClick(AjaxRequestTarget target) {
        onNewField(target);
      }
    }.setVisible(formMode != FormMode.DELETE)); //form deletion
    
  }

  private void onNewField(AjaxRequestTarget target) {
    // The new DTO lives in its own model and joins the form's list only in the OK callback, so
    // cancelling just throws it away.
    final Model<FieldDTO> newRowModel = Model.of(new FieldDTO());
    showFixedTermsModalEditPanel(target, newRowModel, FormMode.NEW, new ICallback() {
      
      @Override
      public void onOKClick() {
        FormDTO formDTO = (FormDTO) getDefaultModelObject();
        FieldDTO newFieldDTO = newRowModel.getObject(); 
        formDTO.getFields().add(newFieldDTO);
      }
    });
   
  }
  
  private void onViewField(final IModel<FieldDTO> rowModel, AjaxRequestTarget target) {
    // View and edit bind the modal to the row's own model, so the callback has nothing to copy
    // back on OK.
    showFixedTermsModalEditPanel(target, rowModel, FormMode.VIEW, new ICallback() {
      
      @Override
      public void onOKClick() {
      }
    });
  }

  private void onEditField(final IModel<FieldDTO> rowModel, AjaxRequestTarget target) {
    showFixedTermsModalEditPanel(target, rowModel, FormMode.EDIT, new ICallback() {
      
      @Override
      public void onOKClick() {
      }
    });
  }

  private void onDeleteField(final IModel<FieldDTO> rowModel, AjaxRequestTarget target) {

    ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel() {
      @Override
      public void onConfirm(AjaxRequestTarget target) {
        // remove relies on FieldDTO.equals and takes out only the first matching element.
        List<FieldDTO> fields = ((FormDTO)FieldsListPanel.this.getDefaultModelObject()).getFields();
        fields.remove(rowModel.getObject());
        target.addComponent(dataTable);
      }
    };
    
    String title = getString("FieldsListPanel.deleteFieldSearch");
    // The row model is passed to getString so the confirmation message can pull in values from
    // that field.
    String message = getString("FieldsListPanel.deleteFieldSearchConfirmation", rowModel);
    confirmationDialogPanel.show(target, title, message, this);
    
  }
  
  private void showFixedTermsModalEditPanel(AjaxRequestTarget target, IModel<FieldDTO> model, FormMode formMode,
      final ICallback callback) {
    // The fake window takes the container's id and replaces the component now inside it, so only
    // one modal is mounted at a time.
    final IModalWindowContainer modalWindowContainer = ModalWindowContainerLocator.get(this);
    final FakeModalWindow modalWindow = new FakeModalWindow(modalWindowContainer.getModalWindowContainerId());
    final FieldModalPanel fieldModalPanel =
        new FieldModalPanel(modalWindow.getContentId(), model, formMode) {
          @Override
          protected void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode) {
            // The callback runs before the table is added to the target, so a row added on OK
            // shows up in the same response.
            if (null != callback) {
              callback.onOKClick();
            }
            target.addComponent(dataTable);
            modalWindow.close(target);
          }

          @Override
          protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
            target.addComponent(dataTable);
            modalWindow.close(target);
          }
        };

    modalWindow.setContent(fieldModalPanel);
    modalWindowContainer.getModalWindowContainer().replaceWith(modalWindow);
    modalWindow.show(target);
  }

  private IColumn<FieldDTO>[] getColumns(final FormMode formMode) {

    // The last column holds the view, edit and delete links. The others show plain properties and
    // are not sortable.
    final IColumn<FieldDTO>[] baseColumns = new IColumn[] {
        new PropertyColumn(new ResourceModel("FieldsListPanel.order"), "order"),
        new PropertyColumn(new ResourceModel("FieldsListPanel.label"), "label"),
        new PropertyColumn(new ResourceModel("FieldsListPanel.requiered"), "requiered"),
        new PropertyColumn(new ResourceModel("FieldsListPanel.editable"), "editable"),
        new PropertyColumn(new ResourceModel("FieldsListPanel.visible"), "visible"),
        new PropertyColumn(new ResourceModel("FieldsListPanel.className"), "className"),
        buildEditColumn(formMode)};
    return baseColumns;
  }
  
  private ISortableDataProvider<FieldDTO> newDataProvider(final String listName) {
    return new AbstractEntitiesProvider<FieldDTO>() {
      private static final long serialVersionUID = 1L;

      @Override
      public Iterator<FieldDTO> iterator(String orderBy, boolean isAscending, int first, int count) {
        // orderBy and isAscending are ignored, so rows always come in list order. The page is a
        // plain slice, for example first=0 and count=5 gives the items at indexes 0 to 4.
        return getList().subList(first, first + count).iterator();
      }

      @Override
      public int size() {
        return getList().size();
      }

      @SuppressWarnings("unchecked")
      private List<FieldDTO> getList() {
        // listName ("fields") is resolved against the panel's model on each call, so the provider
        // never holds its own copy of the list.
        return (List<FieldDTO>) new PropertyModel(getDefaultModel(), listName).getObject();
      }
    };
}
  
  private IColumn<FieldDTO> buildEditColumn(final FormMode formMode) {
    return new AbstractColumn<FieldDTO>(Model.of("")) {
      private static final long serialVersionUID = 1L;

      @Override
      public void populateItem(Item<ICellPopulator<FieldDTO>> cellItem, String componentId,
          final IModel<FieldDTO> rowModel) {
        cellItem.add(new AjaxEntityTableEditLink(componentId, rowModel) {
          @Override
          public void onViewClick(AjaxRequestTarget target) {
            onViewField(rowModel, target);
          }

          @Override
          public void onEditClick(AjaxRequestTarget target) {
            onEditField(rowModel, target);
          }

          @Override
          public void onDeleteClick(AjaxRequestTarget target) {
            onDeleteField(rowModel, target);
          }
        }.setVisible(formMode.is(FormMode.EDIT, FormMode.NEW)));
      }
    };
  }
  
  /**
   * It extends Serializable because the anonymous components that hold it are stored with the
   * page.
   */
  private interface ICallback extends Serializable {
    public void onOKClick();
  }
  
}
