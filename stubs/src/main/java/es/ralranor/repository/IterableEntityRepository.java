/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository;

/**
 * Repositorio cuyas entidades se pueden recorrer por bloques con un
 * {@link es.ralranor.repository.impl.ScrollableEntityIteratorImpl}: le da la clase persistida.
 */
public interface IterableEntityRepository<T> {

	Class<T> getPersistedClass();
}
