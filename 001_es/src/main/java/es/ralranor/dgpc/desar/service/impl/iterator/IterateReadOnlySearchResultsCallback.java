package es.ralranor.dgpc.desar.service.impl.iterator;

/**
 * Implementación sencilla del interfaz {@code IterateSearchResultsCallback}
 */
public abstract class IterateReadOnlySearchResultsCallback implements ItemsIterator.IterateSearchResultsCallback {
	/**
	 * Read-only callbacks delete nothing, so the offset always advances by the full chunk.
	 */
	@Override
	public int getDeletedResults() {
		return 0;
	}
}
