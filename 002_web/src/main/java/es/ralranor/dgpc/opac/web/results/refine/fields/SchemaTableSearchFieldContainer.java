/*
 * Offers a schema-table picker for a refine-search term whose value is a schema table path. The
 * current path is resolved to a SchemaTableDTO to preselect the picker. Each later model change
 * copies the chosen table's path, or null, back into the term's value model. The built field is
 * kept in an instance field so that getInput and getTargetField can reach it after construction.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.utilities.SchemaTableUtils;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;

public abstract class SchemaTableSearchFieldContainer extends AbstractSearchFieldContainer<String> {
  private static final long serialVersionUID = -258845170634840635L;
  @SpringBean
  SchemaTableService schemaTableService;
  @SpringBean
  SchemaTableUtils schemaTableUtils;

  /**
   * This field is set only by getSearchField, so getInput and getTargetField throw a
   * NullPointerException if called before it.
   */
  private SchemaTableField schemaTableField;

  public SchemaTableSearchFieldContainer(String id, IModel<String> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel) {
    super(id, model, ajaxComponentsToUpdate, generalModel);
  }

  @Override
  public Component getSearchField(String id, IModel<String> model, IConverter converter) {
    schemaTableField = new SchemaTableField(id) {

      private static final long serialVersionUID = -6354528999700158018L;

      // Copies the selected schema table's path into the search term value
      @Override
      protected void onModelChanged() {
        SchemaTableDTO schemaTable = (SchemaTableDTO) getDefaultModelObject();
        // A cleared selection also clears the path in the model.
        if (schemaTable != null) {
          model.setObject(schemaTable.getPath());
        } else {
          model.setObject(null);
        }
      }
    };
    // Preselects the table whose path matches the term's current value. For a null or unknown
    // path, the starting selection is whatever getSchemaTableByPath returns.
    IModel<SchemaTableDTO> schemaTableModel = new Model<SchemaTableDTO>(
        schemaTableUtils.getSchemaTableByPath(model.getObject()));
    schemaTableField.setModel(schemaTableModel);
    schemaTableField.getTargetField().setLabel(new ResourceModel("schemaTable"));

    return schemaTableField;
  }

  public String getInput() {
    return schemaTableField.getInput();
  }

  public SchemaTableField getTargetField() {
    return schemaTableField;
  }
}
