/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto;

import java.util.List;

/**
 * Recorre entidades por bloques y entrega cada bloque ya convertido a DTOs.
 *
 * @param <D> tipo del DTO
 */
public interface EntityDTOIterator<D> {

	/**
	 * Recorre todas las entidades.
	 *
	 * @return número de entidades recorridas
	 */
	int iterate(IterateEntitiesCallback<D> callback);

	/**
	 * Recorre las entidades a partir de la posición dada.
	 *
	 * @return número de entidades recorridas
	 */
	int iterate(int firstResult, IterateEntitiesCallback<D> callback);

	/**
	 * Recibe cada bloque de DTOs leídos.
	 */
	interface IterateEntitiesCallback<D> {

		void onReadEntitiesDTO(List<D> entities);
	}
}
