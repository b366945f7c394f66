/*
 * Reviews item hierarchies at once, or defers them while batch processes run. It counts
 * overlapping batch begin and end events; while the count is positive, each review command only
 * adds the item id to a concurrent set. When the last batch ends, the queued ids are handed to
 * AfterCommitExecutor, and they are reviewed in chunks, each inside its own transaction. A review
 * unresolves and resolves the item's hierarchy and saves the item only when its hash code changed;
 * insert, update and delete events for an item drop its id from the queue.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.service.AfterCommitExecutor;
import es.ralranor.service.events.PostDeleteEntityEvent;
import es.ralranor.service.events.PostInsertEntityEvent;
import es.ralranor.service.events.PostUpdateEntityEvent;
import es.ralranor.service.utils.TransactionManagement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.wicket.util.collections.ConcurrentHashSet;
import org.elbetor.commons.cqrs.command.handlers.AbstractCommandHandler;
import org.elbetor.commons.workstatus.service.event.BatchProcessBeginEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.interceptor.DefaultTransactionAttribute;
import org.springframework.transaction.support.TransactionTemplate;

@Component
public class ItemHierarchyReviewCommandHandler extends AbstractCommandHandler<ItemHierarchyReviewCommand> implements ApplicationListener<ApplicationEvent> {
	private static final Logger log = LoggerFactory.getLogger(ItemHierarchyReviewCommandHandler.class);
	private static final TransactionDefinition REQUIRED_TRANSACTION = new DefaultTransactionAttribute(TransactionDefinition.PROPAGATION_REQUIRED);

	/**
	 * A concurrent set, so additions from command handling and removals from event handling need
	 * no lock; an item queued twice is reviewed once.
	 */
	private final Set<Integer> itemsToBeReviewed = new ConcurrentHashSet<>();
	/**
	 * Number of batch processes begun and not yet ended; it is changed only inside
	 * synchronized(this) and is volatile, so isBatchProcessInProgress reads it without locking.
	 * For example, two begins and one end leave it at 1, so queueing goes on.
	 */
	private volatile int cntBatchProcessInProgress = 0;

	private final PlatformTransactionManager transactionManager;
	private final ItemService itemService;
	private final ItemHierarchyService itemHierarchyService;
	private final AfterCommitExecutor afterCommitExecutor;

	public ItemHierarchyReviewCommandHandler(PlatformTransactionManager transactionManager,
											 ItemService itemService,
											 ItemHierarchyService itemHierarchyService,
											 AfterCommitExecutor afterCommitExecutor) {
		this.transactionManager = transactionManager;
		this.itemService = itemService;
		this.itemHierarchyService = itemHierarchyService;
		this.afterCommitExecutor = afterCommitExecutor;
	}

	@Override
	public void handleCommand(ItemHierarchyReviewCommand command) {
		final ItemDTO item = command.getItem();

		if (isBatchProcessInProgress()) {
			itemsToBeReviewed.add(item.getIdEntity());
			log.trace("Item #{} must be reviewed, itemsToBeReviewed.size(): {}", item.getIdEntity(), itemsToBeReviewed.size());
		} else {
			reviewItemHierarchy(item);
		}
	}

	/**
	 * Detects a change by comparing ItemDTO.hashCode before and after unresolve and resolve, which
	 * work on the same DTO. An unchanged item is only taken out of the queue; a changed one is
	 * saved instead, and an event for it may remove it later.
	 */
	private void reviewItemHierarchy(ItemDTO itemDTO) {
		log.debug("Reviewing hierarchy for item #{}", itemDTO.getIdEntity());
		Integer hashCodeBeforeReview = itemDTO.hashCode();

		itemHierarchyService.unresolve(itemDTO);
		itemHierarchyService.resolve(itemDTO);

		Integer hashCodeAfterReview = itemDTO.hashCode();

		if (!hashCodeBeforeReview.equals(hashCodeAfterReview)) {
			log.debug("Item has changed after hierarchy review #{}", itemDTO.getIdEntity());
			itemService.saveEntity(itemDTO);
		} else {
			itemHasBeenReviewed(itemDTO);
		}
	}

	private void itemHasBeenReviewed(ItemDTO itemDTO) {
		// Only ids still queued are removed, whether or not a batch is running.
		if (itemsToBeReviewed.contains(itemDTO.getIdEntity())) {
			itemsToBeReviewed.remove(itemDTO.getIdEntity());
			log.trace("Item #{} has been reviewed, itemsToBeReviewed.size(): {}", itemDTO.getIdEntity(), itemsToBeReviewed.size());
		}
	}

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		// Begins and ends are counted rather than flagged, so queueing stops only when the last of
		// several overlapping batches ends.
		if (event instanceof BatchProcessBeginEvent) {
			log.trace("Start queueing of item hierarchy reviews.");
			synchronized (this) {
				cntBatchProcessInProgress++;
			}
		} else if (event instanceof PostInsertEntityEvent || event instanceof PostUpdateEntityEvent || event instanceof PostDeleteEntityEvent) {
			// Events whose source is not an ItemDTO are ignored; an insert, update or delete of an
			// item removes its id from the queue.
			if (event.getSource() instanceof ItemDTO) {
				ItemDTO itemDTO = (ItemDTO) event.getSource();
				itemHasBeenReviewed(itemDTO);
			}
		} else if (event instanceof BatchProcessEndEvent) {
			final boolean lastBatchEnded;
			synchronized (this) {
				// The decrement and the test happen together under the lock, so when two batches
				// end at once only one of them sees zero.
				lastBatchEnded = --cntBatchProcessInProgress == 0;
			}

			if (lastBatchEnded) {
				log.debug("Batch processing has ended. Reviewing hierarchy for {} items", itemsToBeReviewed.size());
				// The live set is handed over, not a snapshot; reviewItemIdsHierarchy copies it
				// only when the executor runs the task, so ids added or removed before then count.
				afterCommitExecutor.execute(() -> reviewItemIdsHierarchy(itemsToBeReviewed));

				log.trace("Ending queueing of item hierarchy reviews.");
			}
		}
	}

	private boolean isBatchProcessInProgress() {
		return cntBatchProcessInProgress > 0;
	}

	/**
	 * Loads each queued item and reviews them in chunks; a chunk is flushed once the list passes
	 * chunkSize, so 250 ids give chunks of 101, 101 and 48.
	 */
	private void reviewItemIdsHierarchy(Collection<Integer> itemIdsToBeReviewed) {
		final List<Integer> itemIds = new ArrayList<>(itemIdsToBeReviewed);

		final int chunkSize = 100;
		final List<ItemDTO> itemDTOS = new ArrayList<>(chunkSize);
		for (Integer itemId : itemIds) {
			itemDTOS.add(itemService.getItem(itemId));

			if (itemDTOS.size() > chunkSize) {
				reviewItemDTOSHierarchy(itemDTOS);
				itemDTOS.clear();
			}
		}

		if (!itemDTOS.isEmpty()) {
			reviewItemDTOSHierarchy(itemDTOS);
		}
	}

	private void reviewItemDTOSHierarchy(Collection<ItemDTO> itemsToBeReviewed) {
		// Each chunk must begin its own transaction, so the changes of a chunk are committed when
		// its template call returns, before the next chunk starts.
		TransactionManagement.assertNoTransactionIsActive();

		new TransactionTemplate(transactionManager, REQUIRED_TRANSACTION).execute(status -> {
			for (ItemDTO itemDTO : itemsToBeReviewed) {
				reviewItemHierarchy(itemDTO);
			}

			return null;
		});
	}

	@Override
	public Class<ItemHierarchyReviewCommand> commandHandled() {
		return ItemHierarchyReviewCommand.class;
	}
}
