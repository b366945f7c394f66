/*
 * Runs a search-driven bulk edit of items as a queued work unit. It counts the items matching the
 * search terms and, if there are any, walks the search results through the item iterator; for each
 * group of results it loads the items by identifier and saves the given modifications on them,
 * reporting progress against the initial count. Begin and end batch events wrap the run, and the
 * end event is published in a finally block, so it is sent even when the modification throws. The
 * four collaborators are injected through package-private setters after construction and must all
 * be set before the work runs.
 */
package es.ralranor.dgpc.desar.batch.impl;

import commonj.work.Work;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.ItemWorkType;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTOIterator;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.event.BatchProcessBeginEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndEvent;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;

/**
 * Massive modification of the items matching a search
 *
 */
class ItemBatchMassiveModificationWork extends QueuedWork implements Work {

    private static final Logger log = LoggerFactory.getLogger(ItemBatchMassiveModificationWork.class);

    private ItemService itemService;

    private SearchService searchService;

    private ApplicationEventPublisher applicationEventPublisher;

    private ItemDTOIterator itemDTOIterator;

    private final List<SearchTerm> terms;

    private final List<ObjectModification<ItemDTO>> objectModifications;

    /**
     * Kept here as well as passed to the superclass, because the run uses it directly for the
     * batch events and for progress reporting.
     */
    private final WorkInProgressListener workListener;

    ItemBatchMassiveModificationWork(List<SearchTerm> terms, List<ObjectModification<ItemDTO>> objectModifications, WorkStatusService workStatusService, WorkInProgressListener workListener) {
        super(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS, workStatusService, workListener);
        this.terms = terms;
        this.objectModifications = objectModifications;
        this.workListener = workListener;
    }

    public void runInnerWork() {
        if (log.isDebugEnabled()) {
            log.debug("ItemModificationWork - start() terms: {}", terms);
        }

        try {
            // The begin event is published before any counting or saving, so listeners see the
            // batch start even when the search matches nothing.
            applicationEventPublisher.publishEvent(new BatchProcessBeginEvent(workListener));

            runItemModification(this.workListener);

        } finally {
            applicationEventPublisher.publishEvent(new BatchProcessEndEvent(workListener));
        }

        if (log.isDebugEnabled()) {
            log.debug("ItemModificationWork - end()");
        }
    }

    private void runItemModification(WorkInProgressListener workListener) {
        // The count is taken once, before iterating, and becomes the total that progress is
        // measured against.
        int cntItemsToModify = searchService.countSearchItems(terms);
        // With no matches the method returns without creating a progress tracker or iterating; the
        // begin and end events are still published by the caller.
        if (cntItemsToModify == 0) {
            log.debug("There is any result for search: {}", terms);
            return;
        }
        UpdateProgress updateProgress = new WorkListenerUpdateProgress(cntItemsToModify, workListener);
        // The callback runs once per group of search results that the iterator delivers, and all
        // groups share the same progress tracker, so progress accumulates across groups.
        itemDTOIterator.iterate(terms, searchResults -> {
            // Search results carry only identifiers, so the full items are loaded before the
            // modifications are applied to them.
            List<ItemDTO> itemDTOS = itemService.getItemsList(mapSearchResultsToItemId(searchResults));
            itemService.saveModifications(itemDTOS, objectModifications, updateProgress);
        });
    }

    /**
     * Keeps the order and any repeats of the search results; an empty result list gives an empty
     * identifier list.
     */
    private List<Integer> mapSearchResultsToItemId(List<SearchResultDTO> searchResults) {
        List<Integer> itemsIdentifiersList = new ArrayList<Integer>(searchResults.size());
        for (SearchResultDTO searchResultDTO : searchResults) {
            itemsIdentifiersList.add(searchResultDTO.getIdItem());
        }
        return itemsIdentifiersList;
    }

    void setSearchService(SearchService searchService) {
        this.searchService = searchService;
    }

    void setItemService(ItemService itemService) {
        this.itemService = itemService;
    }

    void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    void setItemDTOIterator(ItemDTOIterator itemDTOIterator) {
        this.itemDTOIterator = itemDTOIterator;
    }

}
