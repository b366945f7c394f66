/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository;

import java.util.List;

/**
 * Recorre entidades por bloques; cada bloque se entrega a un callback dentro de su propia transacción.
 */
public interface EntityIterator<T> {

	/**
	 * Recorre todas las entidades.
	 *
	 * @return número de entidades entregadas al callback
	 */
	int iterate(IterateEntitiesCallback<T> callback);

	/**
	 * Recorre las entidades a partir de la posición indicada (orden por id).
	 *
	 * @return número de entidades entregadas al callback
	 */
	int iterate(int firstResult, IterateEntitiesCallback<T> callback);

	/**
	 * Procesa cada bloque de entidades leídas. Una excepción interrumpe la iteración y deshace la
	 * transacción del bloque.
	 */
	interface IterateEntitiesCallback<T> {

		void onReadEntities(List<T> entities);
	}
}
