/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository;

import java.util.List;

/**
 * Repositorio de sólo lectura de entidades de tipo T.
 */
public interface IReadOnlyEntityRepository<T> {

	/**
	 * @return la entidad con el id indicado, o null si no existe
	 */
	T findEntityById(Integer idEntity);

	/**
	 * @return todas las entidades, en el orden por defecto del repositorio
	 */
	List<T> findAll();

	/**
	 * Página de entidades ordenada.
	 *
	 * @param orderBy propiedad por la que ordenar; vacía usa el orden por defecto
	 * @param ascending sentido del orden
	 * @param firstResult primera fila (desde 0)
	 * @param maxResults tamaño de la página; 0 o menos lee hasta el final
	 */
	List<T> findAll(String orderBy, boolean ascending, int firstResult, int maxResults);

	/**
	 * @return número total de entidades
	 */
	int countAll();
}
