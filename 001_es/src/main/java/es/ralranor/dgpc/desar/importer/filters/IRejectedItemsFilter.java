package es.ralranor.dgpc.desar.importer.filters;

import java.util.Set;

/**
 * Interface for filters that modify the read items using the concept of "acceptation"/"rejection" and return the
 * rejected items on the filtered reads.
 */
public interface IRejectedItemsFilter {

    /**
     * Ids of the items this filter rejected during the current import.
     */
    public Set<Integer> getRejectedItems();
}
