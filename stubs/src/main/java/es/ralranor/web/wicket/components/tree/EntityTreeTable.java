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

	/** Nodo raíz del modelo del árbol. */
	public TreeNode getRootNode() {
		TreeModel model = (TreeModel) getDefaultModelObject();
		return model == null ? null : (TreeNode) model.getRoot();
	}
}
