/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

/**
 * Operación que borra el valor (lo deja a null).
 */
public class RemoveValuePropertyOperation<T> implements PropertyOperation<T> {

	@Override
	public T operate(T value, Object[] params) {
		return null;
	}
}
