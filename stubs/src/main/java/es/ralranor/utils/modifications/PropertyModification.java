/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

import java.util.Arrays;

/**
 * Modificación que aplica una {@link PropertyOperation}, con sus parámetros, a los valores que
 * localiza un {@link PropertySelector}.
 */
public class PropertyModification<T, P> implements ObjectModification<T> {

	private final PropertySelector<T, P> selector;

	private final PropertyOperation<P> operation;

	private final Object[] parameters;

	public PropertyModification(PropertySelector<T, P> selector, PropertyOperation<P> operation, Object[] parameters) {
		if (selector == null || operation == null) {
			throw new IllegalArgumentException("selector and operation are required");
		}
		this.selector = selector;
		this.operation = operation;
		this.parameters = parameters;
	}

	@Override
	public void modify(T object) {
		selector.select(object, value -> operation.operate(value, parameters));
	}

	@Override
	public String toString() {
		return "PropertyModification[selector=" + selector.getClass().getSimpleName() + ", operation="
				+ operation.getClass().getSimpleName() + ", parameters=" + Arrays.toString(parameters) + "]";
	}
}
