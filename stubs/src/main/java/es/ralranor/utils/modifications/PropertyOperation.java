/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

/**
 * Operación sobre el valor de una propiedad: recibe el valor actual y los parámetros de la
 * modificación y devuelve el nuevo valor.
 */
public interface PropertyOperation<T> {

	T operate(T value, Object[] params);
}
