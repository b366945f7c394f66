/*
 * Turns a bulk modification request into an executable work unit and hands it to the "workManager"
 * for asynchronous scheduling. It injects its own collaborators into each new work. The event
 * publisher comes from Spring's ApplicationEventPublisherAware callback, while the other
 * collaborators are autowired.
 */
package es.ralranor.dgpc.desar.batch.impl;

import commonj.work.WorkException;
import commonj.work.WorkManager;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTOIterator;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.List;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

class ItemBatchMassiveModificationsImpl implements ItemBatchMassiveModifications, ApplicationEventPublisherAware {

    @Autowired
    private SearchService searchService;

    @Autowired
    private ItemService itemService;

    @Autowired
    private ItemDTOIterator itemDTOIterator;

    @Autowired
    private WorkStatusService workStatusService;

    @Autowired
    @Qualifier("workManager")
    private WorkManager workManager;

    /**
     * Set by Spring through the aware callback rather than by autowiring. Every work built
     * afterwards receives this publisher.
     */
    private ApplicationEventPublisher applicationEventPublisher;


    @Override
    public void massiveModifications(List<SearchTerm> terms, List<ObjectModification<ItemDTO>> objectModifications, WorkInProgressListener workListener) {
        ItemBatchMassiveModificationWork itemBatchMassiveModificationWork = buildItemModificationWork(terms, objectModifications, workListener);
        try {
            // The same listener also serves as the manager's work listener here, so it receives
            // the manager's lifecycle callbacks in addition to the progress updates sent by the
            // work.
            workManager.schedule(itemBatchMassiveModificationWork, workListener);
        } catch (WorkException e) {
            // The checked scheduling failure is rethrown unchecked, so callers get an exception
            // only when the work could not be queued, not when it later fails while running.
            throw new RuntimeException("Massive Modification work cannot be schedluled.", e);
        }
    }

    /**
     * All four setters must be called here; any collaborator left unset would cause a
     * NullPointerException once the work runs.
     */
    private ItemBatchMassiveModificationWork buildItemModificationWork(List<SearchTerm> terms, List<ObjectModification<ItemDTO>> modifications, WorkInProgressListener workListener) {
        ItemBatchMassiveModificationWork work = new ItemBatchMassiveModificationWork(terms, modifications, workStatusService, workListener);
        work.setApplicationEventPublisher(applicationEventPublisher);
        work.setItemService(itemService);
        work.setItemDTOIterator(itemDTOIterator);
        work.setSearchService(searchService);
        return work;
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

}
