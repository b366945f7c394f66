/*
 * Wraps another selector's result in a FilteredIterator that applies a Filter, so callers see only
 * the elements the filter lets through. Both collaborators are supplied through setters, which
 * reject null, and must be set before select is called.
 */
package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Assert;
import es.ralranor.utils.filter.Filter;
import es.ralranor.utils.filter.FilteredIterator;

import java.util.Iterator;
import java.util.Objects;

/**
 * An {@link IImportItemSelector} that combines selection and filtering.
 *
 */
public class FilteredImportItemSelector<T> implements IImportItemSelector<T> {

    private IImportItemSelector<T> selector;
    private Filter<T> filter;

    @Override
    public Iterator<T> select(final ImportItem importItem) {
        // If either collaborator is unset, this fails with a NullPointerException carrying these
        // messages, rather than later inside the iterator.
        Objects.requireNonNull(this.selector, "You must provide a 'selector' before using this selector");
        Objects.requireNonNull(this.filter, "You must provide a 'filter' before using this selector");

        return new FilteredIterator<>(this.selector.select(importItem), this.filter);
    }

    public void setFilter(final Filter<T> filter) {
        Assert.argumentNotNull(filter, "filter");
        this.filter = filter;
    }

    public void setSelector(final IImportItemSelector<T> selector) {
        Assert.argumentNotNull(selector, "selector");
        this.selector = selector;
    }
}
