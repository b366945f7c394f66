package es.ralranor.dgpc.desar.importer.filters;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Profiler;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for filtering reads during importation. It provides three different conditions and allows defining if the
 * next reader should be read or not.
 * <ul>
 * <li>{@link #isItemAccepted(ImportItem)} (default: true): if this method returns false, then the item is rejected.</li>
 * <li>{@link #isItemRejected(ImportItem)} (default: false): if this method returns true, then the item is rejected. It
 * is checked before {@link #isItemAccepted(ImportItem)}.</li>
 * <li>{@link #setSkipItemIfParentIsRejected(boolean)} (default: true): if the item's parent is rejected, then
 * the item is rejected</li>
 * </ul>
 * 
 */
public abstract class AbstractReadConditionFilter extends AbstractChainedReader implements IRejectedItemsFilter {

    private static final Logger log = LoggerFactory.getLogger(AbstractReadConditionFilter.class);

    @Autowired
    private Profiler profiler;

    /** List of rejected item's ids during import. */
    private Set<Integer> itemsRejected;

    /**
     * This switch determines the action to take when an item's father has been rejected: <br/>
     * <ul>
     * <li>true: if a father has already been rejected, mark all of its children to be skipped (default behaviour).</li>
     * <li>false: an ancestor's result should have no effect on its descendants.</li>
     * </ul>
     */
    private boolean skipItemIfParentIsRejected = true;

    private static final String PROFILE_NAME = AbstractReadConditionFilter.class.getCanonicalName();
    private static final String PROFILE_NAME_ITEM_ACCEPTED = PROFILE_NAME + ".isItemAccepted";
    private static final String PROFILE_NAME_ITEM_REJECTED = PROFILE_NAME + ".isItemRejected";
    private static final String PROFILE_NAME_STORE_AS_REJECTED_ITEM = PROFILE_NAME + ".storeAsRejectedItem";
    private static final String PROFILE_NAME_PARENT_IS_REJECTED = PROFILE_NAME + ".parentIsRejected";

    // * Attributes *

    public void setSkipItemIfParentIsRejected(final boolean skipItemIfParentIsRejected) {
        this.skipItemIfParentIsRejected = skipItemIfParentIsRejected;
    }

    // * Overriden methods from superclass *

    @Override
    public void open() {

        super.open();

        // The rejected set is rebuilt on every open, so parent links only count within one import
        // run. It stays null until open is called, so parentIsRejected and getRejectedItems depend
        // on open having run.
        this.itemsRejected = new HashSet<>();
    }

    // * Template Method (Design Pattern) *

    /**
     * Basic filtering logic:
     * <ul>
     * <li>Do not accept rejected items (rejected by
     * {@link #isItemRejected(ImportItem)},</li>
     * <li>Accept accepted items (accepted by
     * {@link #isItemAccepted(ImportItem)})</li>
     * <li>It ignores jumped items.</li>
     * </ul>
     * 
     */
    @Override
    public final ImportItem readNext() {

        ImportItem importItem;

        // Keeps pulling from the next reader until an item passes or the reader returns null. One
        // call may therefore use up many rejected items.
        do {
            importItem = this.nextReader.readNext();
        } while (otherItemMustBeRead(importItem));

        return importItem;
    }

    // * Reading hook methods *

    /**
     * Determines if the current item is rejected, so that another item must be read instead.
     * 
     * @param importItem The item to be read and filtered
     * @return true if the item is rejected and another one must be read, otherwise false
     */
    private boolean otherItemMustBeRead(final ImportItem importItem) {

        // A null item ends the loop in readNext and is passed straight through to the caller.
        if (null == importItem) {
            return false;
        }

        final Integer idItem = importItem.getImportId();

        // Items whose parent was rejected are dropped before the subclass hooks run, so children
        // of a rejected item are never passed to isItemRejected or isItemAccepted.
        if (this.skipItemIfParentIsRejected) {
            if (parentIsRejected(importItem)) {

                if (log.isInfoEnabled() && this.generalOptions.isBeVerbose()) {
                    final Integer idParent = importItem.getAttributeValueAsInt(Attribute.ID_PARENT);
                    log.info("Item #{} rejected because its father (#{}) was rejected.", idItem, idParent);
                }

                storeAsRejectedItem(idItem);

                return true;
            }
        }

        this.profiler.start(PROFILE_NAME_ITEM_REJECTED);
        final boolean itemRejected = isItemRejected(importItem);
        this.profiler.end(PROFILE_NAME_ITEM_REJECTED);
        // Rejection is checked before acceptance, so an item matching both hooks is rejected.
        if (itemRejected) {
            storeAsRejectedItem(idItem);
            return true;
        }

        this.profiler.start(PROFILE_NAME_ITEM_ACCEPTED);
        final boolean itemAccepted = isItemAccepted(importItem);
        this.profiler.end(PROFILE_NAME_ITEM_ACCEPTED);

        if (itemAccepted) {
            return false;
        }

        storeAsRejectedItem(idItem);
        return true;
    }

    // * Rejected items management *

    private void storeAsRejectedItem(final Integer idItem) {

        this.profiler.start(PROFILE_NAME_STORE_AS_REJECTED_ITEM);

        // Ids are recorded only when parent skipping is on, because the set is only read in that
        // case. With the switch off, getRejectedItems stays empty.
        if (this.skipItemIfParentIsRejected && idItem != null) {

            if (log.isInfoEnabled() && this.generalOptions.isBeVerbose()) {
                log.info("Storing item #{} as rejected.", idItem);
            }

            this.itemsRejected.add(idItem);
        }

        this.profiler.end(PROFILE_NAME_STORE_AS_REJECTED_ITEM);
    }

    private boolean parentIsRejected(final ImportItem importItem) {

        this.profiler.start(PROFILE_NAME_PARENT_IS_REJECTED);
        final Integer idParent = importItem.getAttributeValueAsInt(Attribute.ID_PARENT);
        // A missing parent id gives null, and HashSet.contains(null) is false, so such an item
        // counts as having no rejected parent.
        final boolean isRejected = this.itemsRejected.contains(idParent);
        this.profiler.end(PROFILE_NAME_PARENT_IS_REJECTED);

        return isRejected;
    }

    // * Filtering hook methods *

    /**
     * Allows subclasses to provide their own logic for determining if a item is accepted (valid). By default, this
     * method returns true.
     */
    protected boolean isItemAccepted(final ImportItem importItem) {
        return true;
    }

    /**
     * Allows subclasses to provide their own logic for determining if a item is rejected (invalid). By default, this
     * method returns false.
     */
    protected boolean isItemRejected(final ImportItem importItem) {
        return false;
    }

    // * Setters for Spring *

    public void setProfiler(Profiler profiler) {
        this.profiler = profiler;
    }

    // * IRejectedItemsFilter implementation *

    @Override
    public Set<Integer> getRejectedItems() {
        // Returns the live internal set, so later reads can still add to what the caller holds.
        return this.itemsRejected;
    }

}
