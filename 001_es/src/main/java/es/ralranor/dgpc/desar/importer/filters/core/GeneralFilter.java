/*
 * Decides acceptance and rejection of import items through two optional pluggable selectors that
 * feed the hooks AbstractReadConditionFilter consults while reading, where the reject hook runs
 * before the accept hook. The select method reduces a selector's result to one boolean: an empty
 * result means false, and a non-empty one gives true unless its first element is a Boolean, in
 * which case that element's value is used. When a selector is not set, its hook falls back to the
 * superclass default, so an unset selector adds no condition of its own.
 */
package es.ralranor.dgpc.desar.importer.filters.core;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.AbstractReadConditionFilter;
import es.ralranor.dgpc.desar.importer.filters.selectors.IImportItemSelector;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralFilter extends AbstractReadConditionFilter {

    private static final Logger log = LoggerFactory.getLogger(GeneralFilter.class);

    private IImportItemSelector<?> acceptSelector;

    private IImportItemSelector<?> rejectSelector;

    public GeneralFilter() {
    }

    @Override
    protected boolean isItemAccepted(final ImportItem importItem) {

        final IImportItemSelector<?> selector = this.acceptSelector;

        if (null != selector) {
            final boolean isAccepted = select(importItem, selector);

            if (isAccepted && log.isDebugEnabled()) {
                log.debug("Accepted item #{}, selector: {}", importItem.getImportIdInfo(), selector);
            }

            return isAccepted;
        }

        // With no accept selector the base default applies, which accepts every item.
        return super.isItemAccepted(importItem);
    }

    @Override
    protected boolean isItemRejected(final ImportItem importItem) {

        final IImportItemSelector<?> selector = this.rejectSelector;

        if (null != selector) {
            final boolean isRejected = select(importItem, selector);

            if (isRejected && log.isInfoEnabled() && this.generalOptions.isBeVerbose()) {
                log.info("Rejected item #{}, selector: {}", importItem.getImportIdInfo(), selector);
            }

            return isRejected;
        }

        // With no reject selector the base default applies, which rejects nothing.
        return super.isItemRejected(importItem);
    }

    private boolean select(final ImportItem importItem, final IImportItemSelector<?> selector) {

        boolean hasNext;
        final Iterator<?> iterator = selector.select(importItem);
        hasNext = iterator.hasNext();

        // Only the first element is inspected. For example, a selector yielding an Attribute gives
        // true, one yielding Boolean.FALSE gives false, and any later elements are ignored.
        if (hasNext) {
            final Object nextValue = iterator.next();
            if (nextValue instanceof Boolean) {
                hasNext = (boolean) nextValue;
            }
        }

        return hasNext;
    }

    // * Setters *

    public void setAcceptSelector(final IImportItemSelector<?> acceptSelector) {
        this.acceptSelector = acceptSelector;
    }

    public void setRejectSelector(final IImportItemSelector<?> rejectSelector) {
        this.rejectSelector = rejectSelector;
    }

}
