/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl.cache;

/**
 * Caché de valores por clave creada por un {@link CacheWrapperManager}.
 */
public interface CacheWrapper<K, V> {

	/**
	 * @return el valor guardado para la clave, o null si no está o ha caducado
	 */
	V get(K key);

	void put(K key, V value);

	/**
	 * Vacía la caché.
	 */
	void removeAll();

	String getName();

	int size();
}
