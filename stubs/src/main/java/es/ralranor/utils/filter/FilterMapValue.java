/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

/**
 * Filtro que aplica otro filtro al valor que un {@link MapValue} obtiene de cada elemento.
 */
public class FilterMapValue<T, K> implements Filter<T> {

	private final MapValue<T, K> mapValue;

	private final Filter<K> filter;

	public FilterMapValue(MapValue<T, K> mapValue, Filter<K> filter) {
		this.mapValue = mapValue;
		this.filter = filter;
	}

	@Override
	public boolean accept(T element) {
		return filter.accept(mapValue.as(element));
	}

	@Override
	public String toString() {
		return "FilterMapValue[" + filter + "]";
	}
}
