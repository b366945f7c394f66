/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.tree;

import es.ralranor.service.dto.IEntityDTO;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.extensions.markup.html.tree.table.IColumn;
import org.apache.wicket.extensions.markup.html.tree.table.TreeTable;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.EmptyPanel;

/**
 * Tabla-árbol de entidades jerárquicas (el {@link TreeTable} de wicket-extensions) cuyos nodos son
 * {@link EntityTreeMutableTreeNode}s. Bajo cada fila puede ir un panel con más datos del nodo
 * ({@link #newExtraPanel(String, TreeNode)}).
 *
 * @param <T> tipo de la entidad
 */
public class EntityTreeTable<T extends IEntityDTO> extends TreeTable {

	private static final long serialVersionUID = 1L;

	public static final String EXTRA_PANEL_ID = "extraPanel";

	public EntityTreeTable(String id, TreeModel model, IColumn[] columns) {
		super(id, model, columns);
		setRootLess(false);
		setOutputMarkupId(true);
	}

	@Override
	protected void populateTreeItem(WebMarkupContainer item, int level) {
		super.populateTreeItem(item, level);
		TreeNode node = (TreeNode) item.getDefaultModelObject();
		MarkupContainer extra = newExtraPanel(EXTRA_PANEL_ID, node);
		item.add(extra != null ? extra : new EmptyPanel(EXTRA_PANEL_ID));
	}

	/**
	 * Panel bajo la fila del nodo; por omisión ninguno.
	 */
	protected MarkupContainer newExtraPanel(String id, TreeNode node) {
		return new EmptyPanel(id);
	}

	/**
	 * Expande el árbol a lo largo de una ruta de ids de entidad ("/1/5/23"), cargando cada nivel, y selecciona el
	 * último nodo encontrado.
	 */
	public void expandNodePath(String path) {
		TreeNode node = getRootNode();
		if (node == null || path == null) {
			return;
		}
		getTreeState().expandNode(node);
		for (String segment : path.split("/")) {
			if (segment.trim().isEmpty() || !(node instanceof EntityTreeMutableTreeNode)) {
				continue;
			}
			TreeNode child;
			try {
				child = ((EntityTreeMutableTreeNode<?>) node).findChild(Integer.valueOf(segment.trim()));
			} catch (NumberFormatException e) {
				child = null;
			}
			if (child == null) {
				break;
			}
			node = child;
			getTreeState().expandNode(node);
		}
		getTreeState().selectNode(node, true);
	}

	/** Nodo raíz del modelo del árbol. */
	public TreeNode getRootNode() {
		TreeModel model = (TreeModel) getDefaultModelObject();
		return model == null ? null : (TreeNode) model.getRoot();
	}
}
