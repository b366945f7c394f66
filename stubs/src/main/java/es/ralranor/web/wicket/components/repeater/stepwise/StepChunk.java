/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.repeater.stepwise;

import java.util.Iterator;

/**
 * Un trozo de una lista: sus elementos y la clave desde la que empieza el trozo siguiente.
 */
public class StepChunk<K, T> {

	private final Iterator<T> iterator;

	private final K nextKey;

	public StepChunk(Iterator<T> iterator, K nextKey) {
		this.iterator = iterator;
		this.nextKey = nextKey;
	}

	public Iterator<T> getIterator() {
		return iterator;
	}

	public K getNextKey() {
		return nextKey;
	}
}
