/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.tree;

import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.service.dto.IEntityDTO;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Nodo de árbol con una entidad jerárquica: sus hijos se piden al
 * {@link IEntityHierarchicalService} la primera vez que hacen falta (al desplegar el nodo), por
 * páginas, y se guardan en el nodo. Para saber si es hoja no se cargan los hijos.
 *
 * @param <T> tipo de la entidad
 */
public class EntityTreeMutableTreeNode<T extends IEntityDTO> extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	/** Hijos pedidos al servicio en cada llamada. */
	private static final int CHILDREN_PAGE_SIZE = 100;

	private final IEntityHierarchicalService<T> service;

	private boolean childrenLoaded = false;

	private Boolean hasChildren;

	public EntityTreeMutableTreeNode(T entity, IEntityHierarchicalService<T> service) {
		super(entity);
		this.service = service;
	}

	@SuppressWarnings("unchecked")
	public T getEntity() {
		return (T) getUserObject();
	}

	public IEntityHierarchicalService<T> getService() {
		return service;
	}

	/** Nodo para un hijo; las subclases devuelven su propio tipo. */
	protected EntityTreeMutableTreeNode<T> newChildTreeNode(T child, IEntityHierarchicalService<T> service) {
		return new EntityTreeMutableTreeNode<T>(child, service);
	}

	/** Una página de hijos directos de la entidad con el id dado. */
	protected List<T> getChildren(Integer idParentEntity, Integer firstResult, Integer maxResults) {
		return service.getChildren(idParentEntity, firstResult, maxResults);
	}

	/** Si la entidad tiene hijos. */
	protected Boolean hasChildren(T entity) {
		return !getChildren(entity.getIdEntity(), 0, 1).isEmpty();
	}

	/**
	 * Carga los hijos si aún no se han cargado.
	 */
	protected void ensureChildrenLoaded() {
		if (childrenLoaded) {
			return;
		}
		childrenLoaded = true;
		T entity = getEntity();
		if (entity == null) {
			return;
		}
		int first = 0;
		List<T> page;
		do {
			page = getChildren(entity.getIdEntity(), first, CHILDREN_PAGE_SIZE);
			for (T child : page) {
				super.insert(newChildTreeNode(child, service), super.getChildCount());
			}
			first += page.size();
		} while (page.size() == CHILDREN_PAGE_SIZE);
		hasChildren = super.getChildCount() > 0;
	}

	/** Olvida los hijos cargados: se volverán a pedir al servicio. */
	public void reloadChildren() {
		super.removeAllChildren();
		childrenLoaded = false;
		hasChildren = null;
	}

	public boolean isChildrenLoaded() {
		return childrenLoaded;
	}

	@Override
	public boolean isLeaf() {
		if (childrenLoaded) {
			return super.getChildCount() == 0;
		}
		if (hasChildren == null) {
			T entity = getEntity();
			hasChildren = entity != null && Boolean.TRUE.equals(hasChildren(entity));
		}
		return !hasChildren;
	}

	@Override
	public int getChildCount() {
		ensureChildrenLoaded();
		return super.getChildCount();
	}

	@Override
	public TreeNode getChildAt(int index) {
		ensureChildrenLoaded();
		return super.getChildAt(index);
	}

	@Override
	public int getIndex(TreeNode aChild) {
		ensureChildrenLoaded();
		return super.getIndex(aChild);
	}

	/**
	 * Hijos del nodo (todos del tipo de nodo de este árbol).
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Enumeration children() {
		ensureChildrenLoaded();
		return super.children();
	}

	/**
	 * Hijo cuya entidad tiene el id dado, o null.
	 */
	@SuppressWarnings("unchecked")
	public EntityTreeMutableTreeNode<T> findChild(Integer idEntity) {
		if (idEntity == null) {
			return null;
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			EntityTreeMutableTreeNode<T> child = (EntityTreeMutableTreeNode<T>) getChildAt(i);
			T entity = child.getEntity();
			if (entity != null && idEntity.equals(entity.getIdEntity())) {
				return child;
			}
		}
		return null;
	}
}
