/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Recorre una lista del último elemento al primero.
 */
public class ReverseListIterator<T> implements Iterable<T> {

	private final List<T> list;

	public ReverseListIterator(List<T> list) {
		this.list = list;
	}

	@Override
	public Iterator<T> iterator() {
		final ListIterator<T> delegate = list.listIterator(list.size());
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return delegate.hasPrevious();
			}

			@Override
			public T next() {
				return delegate.previous();
			}

			@Override
			public void remove() {
				delegate.remove();
			}
		};
	}
}
