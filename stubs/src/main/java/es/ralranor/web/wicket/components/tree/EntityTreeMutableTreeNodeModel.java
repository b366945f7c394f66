/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.tree;

import es.ralranor.service.dto.IEntityDTO;

import org.apache.wicket.model.IModel;

/**
 * Modelo de la entidad de un nodo de árbol.
 *
 * @param <T> tipo de la entidad
 */
public class EntityTreeMutableTreeNodeModel<T extends IEntityDTO> implements IModel<T> {

	private static final long serialVersionUID = 1L;

	private final EntityTreeMutableTreeNode<T> node;

	public EntityTreeMutableTreeNodeModel(EntityTreeMutableTreeNode<T> node) {
		this.node = node;
	}

	public T getObject() {
		return node.getEntity();
	}

	public void setObject(T object) {
		node.setUserObject(object);
	}

	public EntityTreeMutableTreeNode<T> getNode() {
		return node;
	}

	public void detach() {
	}
}
