/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

import java.util.Collection;

/**
 * Filtros de uso común.
 */
public final class Select {

	private Select() {
	}

	/**
	 * Acepta los elementos que están en la colección que el mapeador obtiene de la expresión; la
	 * colección se obtiene una sola vez, al crear el filtro. Una colección null no acepta ninguno.
	 */
	public static <S, K> Filter<K> in(MapValue<S, ? extends Collection<K>> toCollection, S expression) {
		final Collection<K> values = toCollection.as(expression);
		return new Filter<K>() {
			@Override
			public boolean accept(K element) {
				return values != null && values.contains(element);
			}

			@Override
			public String toString() {
				return "in " + values;
			}
		};
	}

	/**
	 * Niega un filtro.
	 */
	public static <T> Filter<T> not(final Filter<T> filter) {
		return new Filter<T>() {
			@Override
			public boolean accept(T element) {
				return !filter.accept(element);
			}

			@Override
			public String toString() {
				return "not " + filter;
			}
		};
	}
}
