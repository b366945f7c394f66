package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.utils.Assert;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model. Returns the root node of the schema table. If there is a single root
 * node it returns that root node, otherwise it returns a virtual root node
 * named by the multi root node name model.
 */
public class SchemaTableRootNodeModel extends LoadableDetachableModel<SchemaTableDTO> {

	private static final Logger log = LoggerFactory.getLogger(SchemaTableRootNodeModel.class);

	private final IModel<List<SchemaTableDTO>> rootNodesModel;
	private final IModel<String> multiRootNodeName;

	public SchemaTableRootNodeModel(IModel<List<SchemaTableDTO>> rootNodesModel, IModel<String> multiRootNodeName) {
		Assert.argumentNotNull(rootNodesModel, "rootNodesModel");
		Assert.argumentNotNull(multiRootNodeName, "multiRootNodeName");

		this.rootNodesModel = rootNodesModel;
		this.multiRootNodeName = multiRootNodeName;
	}

	@Override
	protected SchemaTableDTO load() {
		return getRootNodeEntity();
	}

	private SchemaTableDTO getRootNodeEntity() {
		SchemaTableDTO rootNodeEntity;
		List<SchemaTableDTO> rootNodes = rootNodesModel.getObject();

		// Both an empty list and several roots give the virtual node, so callers always get a
		// non-null node.
		if (rootNodes.size() == 1) {
			rootNodeEntity = rootNodes.get(0);
			log.debug("Single node tree: {}", rootNodeEntity);
		} else {
			// The virtual node has no ids, and its level is always "GF".
			rootNodeEntity = new SchemaTableDTO();
			rootNodeEntity.setNameLevel(multiRootNodeName.getObject());
			rootNodeEntity.setShortDescriptionLevel("GF");

			log.debug("Virtual multi root node tree: {}", rootNodeEntity);
		}

		return rootNodeEntity;
	}

	@Override
	public final void setObject(SchemaTableDTO object) {
		throw new UnsupportedOperationException("Model " + this.getClass() + " does not support setObject(Object)");
	}
}
