/*
 * Renders the classification table as a single-column Wicket tree table of SchemaTableDTO nodes,
 * and customises each node's icon, link and detail panel. The icon mode comes from a setting in
 * onInitialize and is kept in iconType, which newNodeIcon switches on, so icons are built only
 * after initialization. Clicking a node link toggles it between expanded and collapsed, and only
 * nodes with children get an enabled link. expandByDescriptionLevel walks down from the root,
 * expanding each node whose short description level is listed and stopping at the first unlisted
 * level on each branch.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelLabel;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;
import es.ralranor.web.wicket.components.tree.EntityTreeMutableTreeNodeModel;
import es.ralranor.web.wicket.components.tree.EntityTreeTable;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.tree.table.ColumnLocation;
import org.apache.wicket.extensions.markup.html.tree.table.IColumn;
import org.apache.wicket.extensions.markup.html.tree.table.PropertyTreeColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassificationTableTreeTable extends EntityTreeTable<SchemaTableDTO> {
	private static final Logger log = LoggerFactory.getLogger(ClassificationTableTreeTable.class);

	/**
	 * Injected by Wicket's Spring support; it is read only in onInitialize, to get the icon
	 * setting.
	 */
	@SpringBean
	private NubaSetting nubaSetting;

	/**
	 * Passed unchanged to every ClassificationTableDetails panel that newExtraPanel builds.
	 */
	private final QueryDef queryDef;
	/**
	 * Null until onInitialize runs; newNodeIcon switches on it.
	 */
	private Icon iconType;

	public ClassificationTableTreeTable(String id, TreeModel model, QueryDef queryDef) {
		// treeColumns is static because it runs as a super constructor argument, before any
		// instance field is set.
		super(id, model, treeColumns());
		this.queryDef = queryDef;
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		iconType = (Icon) nubaSetting.getValueAsEnum(OpacWebSettingProperty.OPAC_SCHEMA_TABLE_SHOW_ICONS, Icon.class);
	}

	private static IColumn[] treeColumns() {
		// One left-aligned column at 100% width, headed Título, that shows each node's
		// userObject.nameLevel.
		return new IColumn[] { new PropertyTreeColumn(new ColumnLocation(ColumnLocation.Alignment.LEFT, 100, ColumnLocation.Unit.PERCENT), "T\u00edtulo", "userObject.nameLevel"), // Tree location
		};
	}

	@Override
	protected Component newNodeIcon(final MarkupContainer parent, final String id, final TreeNode node) {
		switch (iconType) {
			case SHORT_DESCRIPTION_LEVEL:
				// Assumes every node is a SchemaTreeMutableTreeNode whose user object is a
				// SchemaTableDTO; the label then shows that DTO's short description level and gets
				// the CSS class for it.
				SchemaTreeMutableTreeNode mutableTreeNode = (SchemaTreeMutableTreeNode) node;
				return new DescriptionLevelLabel(id, ((SchemaTableDTO) mutableTreeNode.getUserObject()).getShortDescriptionLevel());
			case FOLDER:
				return super.newNodeIcon(parent, id, node);
			default: // NONE
				// NONE still returns a component for the id, but an empty hidden one, so no icon
				// is shown.
				return new Label(id, "").setVisible(false);
		}
	}

	@Override
	protected MarkupContainer newNodeLink(final MarkupContainer parent, final String id, final TreeNode node) {
		MarkupContainer nodeLink = super.newNodeLink(parent, id, node);
		// Leaf nodes get a disabled link, so only nodes with at least one child can be clicked to
		// toggle.
		nodeLink.setEnabled(node.getChildCount() > 0);
		return nodeLink;
	}

	protected MarkupContainer newExtraPanel(String id, TreeNode node) {
		SchemaTreeMutableTreeNode mutableTreeNode = (SchemaTreeMutableTreeNode) node;
		return new ClassificationTableDetails(id, (IModel) new EntityTreeMutableTreeNodeModel(mutableTreeNode), queryDef);
	}

	protected void onNodeLinkClicked(AjaxRequestTarget target, TreeNode node) {
		// Marks the node as not selected before toggling, so a click changes only its expansion.
		getTreeState().selectNode(node, false);
		if (getTreeState().isNodeExpanded(node)) {
			getTreeState().collapseNode(node);
		} else {
			getTreeState().expandNode(node);
		}
	}

	/**
	 * Expande el nodo raiz y todos los decendientes del tipo especificado
	 */
	public void expandByDescriptionLevel(List<String> levelsToExpand) {
		// If the root's own level is not in the list, nothing is expanded.
		expandChildrenByDescriptionLevel(getRootNode(), levelsToExpand);
	}

	/**
	 * Expande el nodo y todos los decendientes del tipo especificado
	 */
	public void expandChildrenByDescriptionLevel(TreeNode node, List<String> levelsToExpand) {
		SchemaTreeMutableTreeNode parent = (SchemaTreeMutableTreeNode) node;
		String descriptionLevel = ((SchemaTableDTO) parent.getUserObject()).getShortDescriptionLevel();
		// Stops this branch at an unlisted level, so a listed node below an unlisted one stays
		// collapsed; with levels [A, B], a path A > C > B expands only A.
		if (!levelsToExpand.contains(descriptionLevel)) {
			return;
		}
		getTreeState().expandNode(node);
		// Each child goes to the recursive call, which checks the child's own level on entry.
		Enumeration<SchemaTreeMutableTreeNode> children = parent.children();
		while (children.hasMoreElements()) {
			SchemaTreeMutableTreeNode child = children.nextElement();
			if (levelsToExpand.contains(descriptionLevel)) {
				expandChildrenByDescriptionLevel(child, levelsToExpand);
			} else {
				log.error("Not expanding node: '{}' not is {}", descriptionLevel, levelsToExpand);
			}
		}
	}

	/** Especifica el icono a mostrar para cada nodo */
	public static enum Icon {
		/** Folder */
		FOLDER,
		/** Numero de nivel */
		SHORT_DESCRIPTION_LEVEL,
		/** Sin iconos */
		NONE
	}
}
