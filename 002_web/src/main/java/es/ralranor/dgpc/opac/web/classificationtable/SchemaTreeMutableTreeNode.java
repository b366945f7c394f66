/*
 * Tree node for the classification table that loads its children lazily from SchemaTableService,
 * keeping only the short description levels in visibleLevels. Each child is created through
 * newChildTreeNode with the same list, so one filter applies across the whole tree that model()
 * builds.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.web.wicket.components.tree.EntityTreeMutableTreeNode;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;

import org.apache.wicket.model.IModel;

/** Nodo de la tabla de clasificacion */
public class SchemaTreeMutableTreeNode extends EntityTreeMutableTreeNode<SchemaTableDTO> {
	private final SchemaTableService schemaTableService;
	/**
	 * Short description levels allowed in this tree; the same list reference is handed to every
	 * child node.
	 */
	private final List<String> visibleLevels;

	/** Construye el modelo para el arbol a partir del modelo del nodo raiz */
	public static DefaultTreeModel model(IModel<SchemaTableDTO> rootNodeModel, SchemaTableService service, List<String> visibleLevels) {
		// The root DTO is read from the model only here, so later changes to the model do not
		// rebuild the tree.
		return new DefaultTreeModel(new SchemaTreeMutableTreeNode(rootNodeModel.getObject(), (IEntityHierarchicalService) service, visibleLevels));
	}

	@SuppressWarnings("unchecked")
	public SchemaTreeMutableTreeNode(SchemaTableDTO entity, IEntityHierarchicalService<SchemaTableDTO> service, List<String> visibleLevels) {
		super(entity, service);
		// The service must be a SchemaTableService, or this cast fails at construction.
		this.schemaTableService = (SchemaTableService) service;
		this.visibleLevels = visibleLevels;
	}

	@Override
	protected EntityTreeMutableTreeNode<SchemaTableDTO> newChildTreeNode(SchemaTableDTO child, IEntityHierarchicalService<SchemaTableDTO> service) {
		return new SchemaTreeMutableTreeNode(child, service, visibleLevels);
	}

	protected List<SchemaTableDTO> getChildren(Integer idParentEntity, Integer firstResult, Integer maxResults) {
		// Fetches one page of the direct children of idParentEntity, as set by firstResult and
		// maxResults, limited to the visible levels.
		return schemaTableService.getChildren(idParentEntity, SchemaTableService.Filter.by().includeShortDescription(visibleLevels), firstResult, maxResults);
	}

	@Override
	protected Boolean hasChildren(SchemaTableDTO entity) {
		// A node counts as expandable when the service finds at least one descendant under its
		// path within the visible levels.
		return schemaTableService.countDescendants(entity.getPath(), SchemaTableService.Filter.by().includeShortDescription(visibleLevels)) > 0;
	}
}
