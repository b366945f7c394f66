/*
 * Implements the purge hook for ItemServiceImpl by deleting only the items marked as DELETED that
 * match the given terms. It appends a DELETED state term to the terms, counts the matches to size
 * the progress total, and then walks the results ordered by schema table, descending. For each
 * result it loads the item through ItemService and deletes it there, so both the DESAR and OPAC
 * records are removed. The callback keeps its own count of deleted items, and the count returned
 * is the one reported by the iterator.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.iterator.ItemsIterator;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByDirection;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ItemServiceImplPurgeItems implements ItemServiceImpl.ItemServicePurgeItems {

    private static final Logger log = LoggerFactory.getLogger(ItemServiceImplPurgeItems.class);

    @Autowired
    private SearchEngine searchEngine;
    @Autowired
    private ItemsIterator itemsIterator;
    @Autowired
    private ItemService itemService;

    @Override
    public int purgeItems(final List<SearchTerm> terms, final WorkInProgressListener workListener) {
        // Only the items marked as deleted are purged.
        filterByMarkedAsDeletedItems(terms);
        // Math.max keeps the progress total from ever being negative. This count already includes
        // the added DELETED term.
        int itemsToBePurged = Math.max(this.searchEngine.countSearch(terms), 0);

        if (log.isDebugEnabled()) {
            log.debug("iterateItemsByQuery - itemsToBePurged: {}", itemsToBePurged);
        }

        final UpdateProgress updateProgress = new WorkListenerUpdateProgress(itemsToBePurged, workListener);

        // Results are visited in descending schema table order. Each item is deleted as soon as
        // its result is read.
        int itemsPurged = itemsIterator.iterate(terms, orderBySchemaTable(), new ItemsIterator.IterateSearchResultsCallback() {
            // Running total across every batch passed to this callback, exposed through
            // getDeletedResults.
            int deletedItems = 0;

            @Override
            public void readedSearchResults(List<SearchResult> searchResults) {
                for (SearchResult searchResult : searchResults) {
                    if (log.isTraceEnabled()) {
                        log.trace("Handling item #{}", searchResult.getIdItem());
                    }

                    // get itemDTO to delete
                    final ItemDTO itemToBePurged = itemService.getItem(searchResult.getIdItem());

                    //deleted
                    itemService.deleteEntity(itemToBePurged);

                    if (log.isDebugEnabled()) {
                        log.debug("Purged item #{}", itemToBePurged.getPath());
                    }

                    deletedItems++;
                    updateProgress.increment();
                }
            }

            @Override
            public int getDeletedResults() {
                return deletedItems;
            }

        });

        if (log.isDebugEnabled()) {
            log.debug("iterateItemsByQuery - itemsPurged: {}", itemsPurged);
        }

        return itemsPurged;
    }

    /**
     * Changes the caller's list in place, so that list must be mutable and keeps the extra term
     * after the purge. The term is only added when an equal one is not already in the list, which
     * depends on SearchTerm equality, so repeated calls do not stack duplicate state filters.
     */
    private List<SearchTerm> filterByMarkedAsDeletedItems(List<SearchTerm> terms) {
        SearchTerm searchTermByDeleted = SearchTermFactory.createSearchTerm(SearchTermType.STATE, ItemStateType.DELETED.getKey());

        if (!terms.contains(searchTermByDeleted)) {
            terms.add(searchTermByDeleted);
        }

        return terms;
    }

    private List<SearchTermOrderBy> orderBySchemaTable() {
        List<SearchTermOrderBy> orderByList = new ArrayList<>();

        orderByList.add(new SearchTermOrderBy(SearchTermOrderByField.SCHEMA_TABLE, SearchTermOrderByDirection.DESC));

        return orderByList;
    }

}
