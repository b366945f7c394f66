/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository;

import java.util.List;

/**
 * Repositorio de entidades organizadas en árbol: cada una apunta a su padre.
 */
public interface IEntityHierarchicalRepository<T> {

	/**
	 * Hijos directos de una entidad, paginados.
	 *
	 * @param idParent id del padre; null pide las entidades raíz
	 * @param firstResult primera fila (desde 0)
	 * @param maxResults tamaño de la página; 0 o menos lee hasta el final
	 */
	List<T> findChildren(Integer idParent, int firstResult, int maxResults);

	/**
	 * Número de hijos directos de una entidad (null cuenta las raíces).
	 */
	int countChildren(Integer idParent);
}
