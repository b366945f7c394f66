package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Iterator;

/**
 * Interface for selectors that allow accessing different parts of an
 * {@link ImportItem}, returning an iterator of the indicated type.
 *
 */
public interface IImportItemSelector<T> {

    /**
     * Returns an iterator over the matching parts of the item; an empty iterator means nothing
     * matched.
     */
    Iterator<T> select(final ImportItem importItem);
}
