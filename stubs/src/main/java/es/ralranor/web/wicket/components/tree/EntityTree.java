/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.tree;

import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.service.dto.IEntityDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.tree.DefaultAbstractTree;
import org.apache.wicket.extensions.markup.html.tree.Tree;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.html.tree.ITreeState;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Árbol de entidades jerárquicas (el {@link Tree} de wicket-extensions) para elegir una: el modelo
 * del panel es la entidad elegida. Los nodos son {@link EntityTreeMutableTreeNode}s, que cargan sus
 * hijos al desplegarse. {@link #setIdEntitySelected(Integer)} despliega el árbol hasta una entidad,
 * subiendo por sus padres con el servicio jerárquico.
 *
 * @param <T> tipo de la entidad
 */
public abstract class EntityTree<T extends IEntityDTO> extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(EntityTree.class);

	/** Límite de niveles al subir por los padres (por si hay ciclos). */
	private static final int MAX_DEPTH = 100;

	private final Tree tree;

	public EntityTree(String id, IModel<T> entitySelectedModel, TreeModel treeModel) {
		super(id, entitySelectedModel);

		tree = new Tree("tree", treeModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected String renderNode(TreeNode node) {
				return EntityTree.this.renderNode(node);
			}

			@Override
			protected void onNodeLinkClicked(AjaxRequestTarget target, TreeNode node) {
				super.onNodeLinkClicked(target, node);
				T entity = getNodeEntity(node);
				if (entity != null && entity.getIdEntity() != null) {
					onEntitySelected(entity);
				}
			}
		};
		tree.setLinkType(getLinkType());
		tree.setRootLess(false);
		if (getRootNode() != null) {
			tree.getTreeState().expandNode(getRootNode());
		}
		tree.setOutputMarkupId(true);
		add(tree);
	}

	// ---- Lo que da cada árbol

	/** Texto del nodo raíz. */
	protected abstract String getRootNodeLabel();

	/** Texto del resto de nodos. */
	protected abstract IRenderTreeNode<T> getRenderTreeNode();

	/** Servicio jerárquico de las entidades, para subir por los padres. */
	protected abstract IEntityHierarchicalService<T> getHierarchicalService();

	/** Tipo de enlaces del árbol (normales, Ajax o Ajax con alternativa). */
	protected abstract DefaultAbstractTree.LinkType getLinkType();

	/**
	 * Se ha elegido una entidad en el árbol: pasa a ser el modelo del panel.
	 */
	public void onEntitySelected(IEntityDTO entity) {
		setDefaultModelObject(entity);
	}

	// ---- Selección

	/**
	 * Despliega el árbol hasta la entidad con el id dado y la marca como seleccionada; con null
	 * quita la selección.
	 */
	@SuppressWarnings("unchecked")
	public void setIdEntitySelected(Integer idEntitySelected) {
		ITreeState state = tree.getTreeState();
		Collection<Object> selected = new ArrayList<Object>(state.getSelectedNodes());
		for (Object node : selected) {
			state.selectNode(node, false);
		}
		if (idEntitySelected == null) {
			return;
		}

		TreeNode root = getRootNode();
		if (!(root instanceof EntityTreeMutableTreeNode)) {
			log.warn("setIdEntitySelected() - la raíz no es un EntityTreeMutableTreeNode: {}", root);
			return;
		}
		EntityTreeMutableTreeNode<T> current = (EntityTreeMutableTreeNode<T>) root;
		T rootEntity = current.getEntity();
		Integer idRoot = rootEntity == null ? null : rootEntity.getIdEntity();
		if (idEntitySelected.equals(idRoot)) {
			state.selectNode(current, true);
			return;
		}

		// Camino desde la entidad hasta la raíz (sin ella)
		List<Integer> path = new ArrayList<Integer>();
		Integer id = idEntitySelected;
		while (id != null && !id.equals(idRoot) && path.size() < MAX_DEPTH) {
			path.add(id);
			T parent = getHierarchicalService().getParent(id);
			id = parent == null ? null : parent.getIdEntity();
		}

		state.expandNode(current);
		for (int i = path.size() - 1; i >= 0; i--) {
			EntityTreeMutableTreeNode<T> child = current.findChild(path.get(i));
			if (child == null) {
				log.debug("setIdEntitySelected() - #{} no está bajo el nodo {}", path.get(i), current);
				return;
			}
			current = child;
			if (i > 0) {
				state.expandNode(current);
			}
		}
		state.selectNode(current, true);
	}

	// ---- Nodos

	/** Nodo raíz del modelo del árbol. */
	public TreeNode getRootNode() {
		TreeModel model = (TreeModel) tree.getDefaultModelObject();
		return model == null ? null : (TreeNode) model.getRoot();
	}

	@SuppressWarnings("unchecked")
	private T getNodeEntity(TreeNode node) {
		if (node instanceof EntityTreeMutableTreeNode) {
			return ((EntityTreeMutableTreeNode<T>) node).getEntity();
		}
		return null;
	}

	private String renderNode(TreeNode node) {
		if (node == getRootNode()) {
			return getRootNodeLabel();
		}
		T entity = getNodeEntity(node);
		return entity == null ? String.valueOf(node) : getRenderTreeNode().getNodeLabel(entity);
	}

	public Tree getTree() {
		return tree;
	}
}
