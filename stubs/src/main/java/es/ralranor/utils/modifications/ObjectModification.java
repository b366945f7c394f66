/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

/**
 * Cambio que se aplica a un objeto, p.ej. a cada registro de una modificación masiva.
 */
@FunctionalInterface
public interface ObjectModification<T> {

	/**
	 * Aplica el cambio sobre el objeto, modificándolo.
	 */
	void modify(T object);
}
