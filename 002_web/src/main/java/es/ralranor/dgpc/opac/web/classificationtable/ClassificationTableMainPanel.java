/*
 * Builds the classification-table tree for a query and opens it at the right place. Root nodes
 * come from a model built on the schema-table and monograph-portal services and the query. That
 * model is wrapped under a single root whose label comes from a resource key, and the tree model
 * limits depth to the configured visible levels. After the tree table is added, it is expanded by
 * description level when there is exactly one root node. It is then expanded along the path of any
 * selected item.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableRootNodeModel;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableRootNodesModel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.PagedIterator;
import es.ralranor.utils.Strings;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.tree.TreeModel;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.monographportal.utils.MonographPortalUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClassificationTableMainPanel extends Panel {
	
	private static final Logger log = LoggerFactory.getLogger(ClassificationTableMainPanel.class);

	@SpringBean
	private OPACSettings settings;

	@SpringBean
	private SchemaTableService schemaTableService;

	@SpringBean
	private MonographPortalService monographPortalService;

	ClassificationTableMainPanel(String id, IModel<QueryDef> model, String selectedItemPath) {
		// The query model becomes the panel's default model, which searchCurrentMonographPortal
		// reads back through getDefaultModelObject.
		super(id, model);

		QueryDef queryDef = model.getObject();
		IModel<List<SchemaTableDTO>> rootNodesModel = getRootNodesModel(queryDef);
		IModel<SchemaTableDTO> rootNode = getRootNodeModel(rootNodesModel);
		TreeModel treeModel = SchemaTreeMutableTreeNode.model(rootNode, schemaTableService,
				settings.getVisibleLevels());
		ClassificationTableTreeTable tree = new ClassificationTableTreeTable("treeTable", treeModel, queryDef);
		add(tree);

		List<String> levelsToExpand = settings.getAutoExpandClassificationTableLevels();
		// Level expansion needs both exactly one root node and a non-empty configured level list;
		// with several roots nothing is expanded by level. The root nodes model is evaluated here,
		// at construction.
		if (rootNodesModel.getObject().size() == 1 && !levelsToExpand.isEmpty()) {
			log.debug("Expanding levels: {}", levelsToExpand);
			tree.expandByDescriptionLevel(levelsToExpand);
		}
		// A selected path is expanded after the level expansion, so it is opened in addition to
		// any levels already expanded.
		if (!Strings.isEmpty(selectedItemPath)) {
			tree.expandNodePath(selectedItemPath);
		}
	}

	private IModel<SchemaTableDTO> getRootNodeModel(IModel<List<SchemaTableDTO>> rootNodesModel) {
		// The root label is resolved once from the classificationTable.rootLevel resource and held
		// in a fixed model.
		IModel<String> model = Model.of(getString("classificationTable.rootLevel"));
		return new SchemaTableRootNodeModel(rootNodesModel, model);
	}

	private IModel<List<SchemaTableDTO>> getRootNodesModel(QueryDef queryDef) {
		return new SchemaTableRootNodesModel(schemaTableService, monographPortalService, queryDef);
	}

	/**
	 * Prefers the current monograph portal's root node as the only root. Otherwise it pages
	 * through all schema-table root nodes and collects every page into one list.
	 */
	private List<SchemaTableDTO> getRootNodes() {
		SchemaTableDTO monographPortalRootNode = searchCurrentMonographPortal();
		if (monographPortalRootNode != null) {
			return Collections.singletonList(monographPortalRootNode);
		}

		log.debug("Searching root nodes ....");
		List<SchemaTableDTO> rootNodes = PagedIterator.of(schemaTableService::getRootNodes).stream()
				.collect(Collectors.toList());
		log.debug("Root nodes found: {}", rootNodes);
		return rootNodes;
	}

	/**
	 * Returns the root node of the monograph portal named in the current query, or null if there is none.
	 */
	private SchemaTableDTO searchCurrentMonographPortal() {
		QueryDef queryDef = (QueryDef) getDefaultModelObject();
		String shortMonographPortal = MonographPortalUtils.extractShortDescFromQuery(queryDef.getSearchTerms());
		log.debug("shortMonographPortal: {}", shortMonographPortal);
		MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(shortMonographPortal);
		Integer monographPortalRootNodeId = null;
		// With no matching portal, or a portal whose configuration has no root id, the lookup by
		// id is skipped.
		if (null != monographPortalDTO) {
			monographPortalRootNodeId = monographPortalDTO.getConfiguration().getRoot();
			log.debug("monographPortalRootNodeId: {}", monographPortalRootNodeId);
		}
		if (monographPortalRootNodeId != null) {
			SchemaTableDTO monographPortalRootNode = schemaTableService.getById(monographPortalRootNodeId);
			// A root id that resolves to no node also ends in null, which sends getRootNodes to
			// the full root list.
			if (monographPortalRootNode != null) {
				log.debug("Monograph portal root node: {}", monographPortalRootNode);
				return monographPortalRootNode;
			}
		}
		return null;
	}

}
