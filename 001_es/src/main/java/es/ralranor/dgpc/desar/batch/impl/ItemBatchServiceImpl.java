/*
 * Entry point for bulk item modifications. It refuses to run inside a transaction, creates a
 * progress listener, starts the background work and returns that listener at once.
 */
package es.ralranor.dgpc.desar.batch.impl;

import es.ralranor.dgpc.desar.batch.ItemBatchService;
import es.ralranor.dgpc.desar.service.ItemWorkType;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.List;

import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * NEVER propagation makes calls through the Spring proxy fail when a transaction is already
 * active. The background work can then manage its own transactions, independent of any caller's
 * transaction.
 */
@Transactional(propagation = Propagation.NEVER, readOnly = true)
class ItemBatchServiceImpl implements ItemBatchService {

    private static final Logger log = LoggerFactory.getLogger(ItemBatchServiceImpl.class);

    @Autowired
    private WorkListenerFactory workListenerFactory;

    @Autowired
    private ItemBatchMassiveModifications massiveModifications;


    public WorkInProgressListener massiveModifications(List<SearchTerm> terms, List<ObjectModification<ItemDTO>> objectModifications) {
        // Repeats the no-transaction check explicitly, so it still holds for calls that bypass the
        // transactional proxy.
        TransactionManagement.assertNoTransactionIsActive();
        if (log.isInfoEnabled()) {
            log.info("massiveModifications() - start - terms: {}, modifications: {}", terms, objectModifications);
        }

        // Each call gets its own listener tagged with the massive-modification work type.
        WorkInProgressListener workListener = workListenerFactory.newInstance(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS);

        massiveModifications.massiveModifications(terms, objectModifications, workListener);

        if (log.isInfoEnabled()) {
            log.info("massiveModifications() - end");
        }

        // The listener is returned while the work may still be queued or running, so callers
        // follow progress through it rather than waiting on this method.
        return workListener;
    }

}
