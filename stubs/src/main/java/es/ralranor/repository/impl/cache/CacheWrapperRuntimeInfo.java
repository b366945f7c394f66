/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl.cache;

/**
 * Información en tiempo de ejecución de las cachés.
 */
public interface CacheWrapperRuntimeInfo {

	/**
	 * @param detailed si true, añade una línea por caché con su tamaño
	 * @return descripción de las cachés en uso
	 */
	String getRuntimeInfo(boolean detailed);
}
