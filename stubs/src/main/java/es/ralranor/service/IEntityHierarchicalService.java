/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import java.util.List;

/**
 * Servicio de entidades organizadas en árbol: se recorren de padre a hijos y de hijo a padre.
 *
 * @param <D> tipo del DTO de los nodos
 */
public interface IEntityHierarchicalService<D> {

	/**
	 * @return el padre del nodo con el id dado, o null si es raíz o no existe
	 */
	D getParent(Integer idChild);

	/**
	 * Página de hijos directos de un nodo.
	 *
	 * @param idParent id del padre; null pide los nodos raíz
	 * @param firstResult primer hijo (desde 0)
	 * @param maxResults tamaño de la página
	 */
	List<D> getChildren(Integer idParent, int firstResult, int maxResults);

	/**
	 * Página de nodos raíz: los hijos de ningún padre.
	 */
	default List<D> getRootNodes(int firstResult, int maxResults) {
		return getChildren(null, firstResult, maxResults);
	}
}
