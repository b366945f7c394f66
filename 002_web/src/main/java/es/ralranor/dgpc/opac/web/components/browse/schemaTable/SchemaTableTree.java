/*
 * Supplies an entity tree of SchemaTableDTO nodes for the classification scheme. The base tree
 * asks this subclass for four things: the root caption, a renderer that builds each node's text,
 * the hierarchical service that loads nodes, and the kind of link nodes use. The service comes
 * from Wicket's Spring injection and is cast to the hierarchical interface the base tree expects.
 */
package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.tree.EntityTree;
import es.ralranor.web.wicket.components.tree.IRenderTreeNode;

import javax.swing.tree.TreeModel;

import org.apache.wicket.extensions.markup.html.tree.DefaultAbstractTree;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Arboles para cuadros de clasificación
 * 
 * 
 */
public abstract class SchemaTableTree extends EntityTree<SchemaTableDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Filled in by Wicket's Spring injection, not passed in. The raw cast in
     * getHierarchicalService depends on this bean implementing IEntityHierarchicalService.
     */
    @SpringBean
    private SchemaTableService schemaTableService;

    public SchemaTableTree(String id, IModel<SchemaTableDTO> entitySelectedModel, TreeModel treeModel) {
        super(id, entitySelectedModel, treeModel);
    }

    @Override
    protected String getRootNodeLabel() {
        return "Cuadro de Clasificación";
    }

    @Override
    protected IRenderTreeNode<SchemaTableDTO> getRenderTreeNode() {
        return new IRenderTreeNode<SchemaTableDTO>() {
            // Starts with the name level and adds the dates range in parentheses only when
            // Strings.isEmpty reports it non-empty. For example, level "Fondo" with range
            // "1900-1950" becomes "Fondo (1900-1950)", and with an empty range just "Fondo".
            public String getNodeLabel(SchemaTableDTO schemaTableDTO) {
                StringBuilder sb = new StringBuilder();
                
                sb.append(schemaTableDTO.getNameLevel());
                if (!Strings.isEmpty(schemaTableDTO.getDatesRange())) {
                    sb.append(" (").append(schemaTableDTO.getDatesRange()).append(")");
                }
                                
                return sb.toString();
            }
        };
    }

    @Override
    protected IEntityHierarchicalService<SchemaTableDTO> getHierarchicalService() {
        return (IEntityHierarchicalService) schemaTableService;
    }

    @Override
    protected DefaultAbstractTree.LinkType getLinkType() {
        // With AJAX_FALLBACK, node links use Ajax where the browser supports it and ordinary
        // requests otherwise.
        return DefaultAbstractTree.LinkType.AJAX_FALLBACK;
    }
}
