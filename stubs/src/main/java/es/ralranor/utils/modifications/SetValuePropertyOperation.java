/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

/**
 * Operación que sustituye el valor por el primer parámetro.
 */
public class SetValuePropertyOperation<T> implements PropertyOperation<T> {

	@Override
	@SuppressWarnings("unchecked")
	public T operate(T value, Object[] params) {
		return (T) params[0];
	}
}
