/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.modifications;

/**
 * Localiza en un objeto de tipo T los valores de una propiedad de tipo P y los sustituye por lo que
 * devuelve la operación aplicada a cada uno.
 */
public interface PropertySelector<T, P> {

	void select(T object, Operation<P> operation);

	/**
	 * Operación sobre un valor seleccionado: devuelve el valor que lo sustituye.
	 */
	@FunctionalInterface
	interface Operation<P> {
		P operate(P value);
	}
}
