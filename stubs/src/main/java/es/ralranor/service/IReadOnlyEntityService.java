/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import java.util.List;

/**
 * Servicio de consulta de entidades, que entrega DTOs.
 *
 * @param <D> tipo del DTO
 */
public interface IReadOnlyEntityService<D> {

	/**
	 * @return el DTO de la entidad con el id dado, o null si no existe
	 */
	D getEntity(Integer idEntity);

	/**
	 * Página de entidades ordenada.
	 *
	 * @param orderBy propiedad por la que ordenar; null o vacía usa el orden por defecto
	 * @param isAscending sentido del orden
	 * @param firstResult primera fila (desde 0; un valor negativo empieza por la primera)
	 * @param maxResults tamaño de la página; 0 o menos devuelve todas las filas
	 */
	List<D> getEntities(String orderBy, boolean isAscending, int firstResult, int maxResults);

	/**
	 * @return número total de entidades
	 */
	int getEntitiesCount();
}
