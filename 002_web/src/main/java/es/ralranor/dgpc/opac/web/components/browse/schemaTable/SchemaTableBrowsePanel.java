/*
 * Shows a classification-table tree inside a modal selection panel and keeps the chosen node in
 * the model passed to the constructor. The tree writes each selected entity into that shared
 * model, and it gets its hierarchical service from this panel's overridable
 * getHierarchicalService, so one override changes the service for both. setIdEntitySelected passes
 * a preselected entity id on to the tree.
 */
package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import javax.swing.tree.TreeModel;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel que contiene un árbol para navegación por cuadro de clasificación.
 */
public class SchemaTableBrowsePanel extends ModalSelectContentPanel<SchemaTableDTO> {

    static final Logger log = LoggerFactory.getLogger(SchemaTableBrowsePanel.class);
    @SpringBean
    private SchemaTableService schemaTableService;
    private final SchemaTableTree tree;
    private static final long serialVersionUID = 1L;

    /**
     * Único constructor.
     * @param id identificador del panel.
     * @param model modelo para obtener y actualizar el nodo seleccionado del árbol en cada momento.
     * @param treeModel modelo del árbol.
     */
    public SchemaTableBrowsePanel(String id, IModel<SchemaTableDTO> model, TreeModel treeModel) {
        super(id, model, true);
        tree = new SchemaTableTree("tree", model, treeModel) {

            private static final long serialVersionUID = 1L;

            @Override
            public void onEntitySelected(final IEntityDTO entity) {
                log.debug("SchemaTableTree.onEntitySelected() " + entity);
                // This writes into the tree's default model, which is the panel's own model (see
                // the explicit setDefaultModel below), so a tree selection becomes the panel's
                // selected value.
                setDefaultModelObject(entity);
            }
            @Override
            protected IEntityHierarchicalService<SchemaTableDTO> getHierarchicalService() {
                // Delegating to the outer method lets subclasses of the panel, such as the one
                // built in SchemaTableField, supply the service.
                return SchemaTableBrowsePanel.this.getHierarchicalService();
            }
        };
        tree.setDefaultModel(model);
        getSelectPanelContainer().add(tree);
    }

    public void setIdEntitySelected(Integer idEntitySelected) {
        tree.setIdEntitySelected(idEntitySelected);
    }

    protected IEntityHierarchicalService<SchemaTableDTO> getHierarchicalService() {
        // The raw cast compiles without a generic check, but at runtime it needs the injected
        // service to implement IEntityHierarchicalService.
        return (IEntityHierarchicalService) schemaTableService;
    }

}
