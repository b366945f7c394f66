/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

/**
 * Obtiene de un objeto el valor de tipo K con el que se compara o filtra.
 */
@FunctionalInterface
public interface MapValue<T, K> {

	K as(T object);
}
