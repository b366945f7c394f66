/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.tree;

import java.io.Serializable;

/**
 * Texto con el que se pinta la entidad de un nodo del árbol.
 *
 * @param <T> tipo de la entidad
 */
public interface IRenderTreeNode<T> extends Serializable {

	String getNodeLabel(T entity);
}
