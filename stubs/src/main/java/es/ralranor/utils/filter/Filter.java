/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

/**
 * Criterio que acepta o rechaza elementos.
 */
@FunctionalInterface
public interface Filter<T> {

	boolean accept(T element);
}
