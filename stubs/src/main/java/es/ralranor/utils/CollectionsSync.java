/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Sincroniza una colección destino con una colección de cambios: los elementos del destino sin
 * cambio equivalente se quitan, los que lo tienen se fusionan con él y los cambios sin elemento
 * equivalente se fusionan sobre null y se añaden al final. Un {@link Listener} (opcional) recibe
 * cada elemento quitado o añadido.
 */
public final class CollectionsSync {

	private CollectionsSync() {
	}

	/**
	 * Sincroniza emparejando por {@code equals}.
	 */
	public static <O, D> void syncCollections(Collection<D> destination, Collection<? extends O> changes,
			Merger<O, D> merger, Listener<D> listener) {
		syncCollections(destination, changes, new Comparator<O, D>() {
			@Override
			public boolean bothAreTheSame(O change, D dest) {
				return Objects.equals(change, dest);
			}
		}, merger, listener);
	}

	public static <O, D> void syncCollections(Collection<D> destination, Collection<? extends O> changes,
			Comparator<O, D> comparator, Merger<O, D> merger, Listener<D> listener) {
		Args.requireNonNull(destination, "destination");
		List<O> changeList = changes == null ? new ArrayList<>() : new ArrayList<>(changes);

		// Quitar los elementos que ya no están entre los cambios.
		for (Iterator<D> it = destination.iterator(); it.hasNext();) {
			D dest = it.next();
			if (findChange(changeList, dest, comparator) == null) {
				it.remove();
				if (listener != null) {
					listener.removed(dest);
				}
			}
		}

		// Fusionar los que siguen y añadir los nuevos.
		for (O change : changeList) {
			D dest = findDestination(destination, change, comparator);
			if (dest != null) {
				D merged = merger.merge(change, dest);
				if (merged != null && merged != dest) {
					replace(destination, dest, merged);
				}
			} else {
				D created = merger.merge(change, null);
				if (created != null) {
					destination.add(created);
					if (listener != null) {
						listener.added(created);
					}
				}
			}
		}
	}

	private static <O, D> O findChange(List<O> changes, D dest, Comparator<O, D> comparator) {
		for (O change : changes) {
			if (comparator.bothAreTheSame(change, dest)) {
				return change;
			}
		}
		return null;
	}

	private static <O, D> D findDestination(Collection<D> destination, O change, Comparator<O, D> comparator) {
		for (D dest : destination) {
			if (comparator.bothAreTheSame(change, dest)) {
				return dest;
			}
		}
		return null;
	}

	private static <D> void replace(Collection<D> destination, D old, D replacement) {
		if (destination instanceof List) {
			List<D> list = (List<D>) destination;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == old) {
					list.set(i, replacement);
					return;
				}
			}
		}
		destination.remove(old);
		destination.add(replacement);
	}

	/**
	 * Dice si un cambio corresponde a un elemento del destino.
	 */
	public interface Comparator<O, D> {
		boolean bothAreTheSame(O change, D destination);
	}

	/**
	 * Aplica un cambio sobre un elemento del destino (null si el cambio es nuevo) y devuelve el
	 * elemento resultante, que puede ser otro objeto.
	 */
	public interface Merger<O, D> {
		D merge(O change, D destination);
	}

	/**
	 * Avisos de los elementos quitados del destino o añadidos a él.
	 */
	public interface Listener<D> {
		default void removed(D destination) {
		}

		default void added(D destination) {
		}
	}
}
