/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Recorre los resultados de una consulta paginada pidiendo las páginas según se necesitan; acaba
 * cuando una página viene vacía o más corta que el tamaño de página.
 */
public class PagedIterator<T> implements Iterator<T> {

	public static final int DEFAULT_PAGE_SIZE = 100;

	/**
	 * Consulta de una página: primera fila (desde 0) y tamaño.
	 */
	@FunctionalInterface
	public interface Pager<T> {
		List<T> page(int firstResult, int maxResults);
	}

	private final Pager<T> pager;
	private final int pageSize;
	private int nextFirstResult;
	private Iterator<T> current;
	private boolean lastPage;

	public PagedIterator(Pager<T> pager, int pageSize) {
		this.pager = Args.requireNonNull(pager, "pager");
		this.pageSize = Args.requireGreaterThanZero(pageSize, "pageSize");
	}

	public static <T> PagedIterator<T> of(Pager<T> pager) {
		return new PagedIterator<>(pager, DEFAULT_PAGE_SIZE);
	}

	public static <T> PagedIterator<T> of(Pager<T> pager, int pageSize) {
		return new PagedIterator<>(pager, pageSize);
	}

	@Override
	public boolean hasNext() {
		while ((current == null || !current.hasNext()) && !lastPage) {
			List<T> page = pager.page(nextFirstResult, pageSize);
			int size = page == null ? 0 : page.size();
			nextFirstResult += size;
			lastPage = size < pageSize;
			current = size == 0 ? null : page.iterator();
		}
		return current != null && current.hasNext();
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return current.next();
	}

	public Stream<T> stream() {
		return StreamSupport.stream(Spliterators.spliteratorUnknownSize(this, Spliterator.ORDERED), false);
	}
}
