/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterador que sólo devuelve los elementos de otro iterador que el filtro acepta.
 */
public class FilteredIterator<T> implements Iterator<T> {

	private final Iterator<T> iterator;
	private final Filter<T> filter;
	private T next;
	private boolean hasNext;

	public FilteredIterator(Iterator<T> iterator, Filter<T> filter) {
		this.iterator = iterator;
		this.filter = filter;
	}

	@Override
	public boolean hasNext() {
		while (!hasNext && iterator.hasNext()) {
			T candidate = iterator.next();
			if (filter.accept(candidate)) {
				next = candidate;
				hasNext = true;
			}
		}
		return hasNext;
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		hasNext = false;
		T result = next;
		next = null;
		return result;
	}
}
