/*
 * Indexes items in the search engine and defers the work while batch processes run. During a
 * batch, both entry points only record item ids in the shared BufferedItemsIndexer and advance
 * progress. Outside a batch, they convert the items to index form and dispatch an
 * ItemSearchIndexBatchCommand. When a BatchProcessEndAllEvent arrives, it waits for the current
 * transaction to commit. It then copies the buffered ids, iterates the matching items in chunks
 * and sends each chunk back through indexItems under a work listener. Both public methods require
 * an active transaction.
 */
package es.ralranor.dgpc.desar.service.impl.index;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.impl.command.ItemCommandType;
import es.ralranor.dgpc.desar.service.impl.iterator.ItemsIterator;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.command.ItemSearchIndexBatchCommand;
import es.ralranor.service.AfterCommitExecutor;
import es.ralranor.utils.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.elbetor.commons.cqrs.bus.CommandDispatcher;
import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.listener.WorkListenerRunner;
import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.BatchRunnerMonitor;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndAllEvent;
import org.elbetor.opac.sengine.adapter.ItemIndexAdapter;
import org.elbetor.sengine.type.ItemIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Component
public class ItemsIndexerImpl implements ItemsIndexer,
	ApplicationListener<BatchProcessEndAllEvent> // Cuando todas los procesos batch finalizan
{

	private static final Logger log = LoggerFactory.getLogger(ItemsIndexerImpl.class);

	private final ItemsIterator itemsIterator;

	private final ItemRepository itemRepository;

	private final ItemIndexAdapter itemIndexAdapter;

	private final CommandDispatcher commandDispatcher;

	private final BatchRunnerMonitor batchRunnerMonitor;

	private final WorkListenerRunner workListenerRunner;

	private final WorkListenerFactory workListenerFactory;

	private final AfterCommitExecutor afterCommitExecutor;

	private final BufferedItemsIndexer bufferedItemsIndexer;

	public ItemsIndexerImpl(ItemsIterator itemsIterator,
													ItemRepository itemRepository,
													ItemIndexAdapter itemIndexAdapter,
													@Qualifier("cqrs.commandDispatcher") CommandDispatcher commandDispatcher,
													BatchRunnerMonitor batchRunnerMonitor,
													WorkListenerRunner workListenerRunner,
													AfterCommitExecutor afterCommitExecutor,
													WorkListenerFactory workListenerFactory,
													BufferedItemsIndexer bufferedItemsIndexer) {
		this.itemsIterator = itemsIterator;
		this.itemRepository = itemRepository;
		this.itemIndexAdapter = itemIndexAdapter;
		this.commandDispatcher = commandDispatcher;
		this.batchRunnerMonitor = batchRunnerMonitor;
		this.workListenerRunner = workListenerRunner;
		this.afterCommitExecutor = afterCommitExecutor;
		this.workListenerFactory = workListenerFactory;
		this.bufferedItemsIndexer = bufferedItemsIndexer;
	}


	@Override
	public void indexSearchResults(List<SearchResult> searchResults, UpdateProgress updateProgress) {
		Assert.requireNonNull(searchResults, "searchResults");
		Assert.requireNonNull(updateProgress, "updateProgress");
		// Fails fast unless called inside a real transaction, not merely a synchronization scope.
		Assert.require(TransactionSynchronizationManager.isActualTransactionActive(), "There must be an active transaction");
		// Si está en un proceso batch iremos encolando los items
		// Si no transaccional enviamos el comando a la cola de operaciones
		if (batchRunnerMonitor.isBatchProcessInProgress()) {
			// The consumer increments progress once per id as the stream is collected. Buffered
			// items therefore count as processed even though their indexing happens later.
			bufferedItemsIndexer.add(listOfIds(searchResults, id -> updateProgress.increment()));
		} else {
			// Outside a batch, the ids are resolved to ItemEdit entities inside the dispatched
			// transactional command and passed to indexItems. Ids that cannot be found are only
			// warned about and skipped.
			commandDispatcher.dispatchTransactional(() -> {
				List<ItemEdit> itemEdits = listOfItems(listOfIds(searchResults));
				indexItems(itemEdits, updateProgress);
				itemEdits.clear();
			}, ItemCommandType.INDEX_SEARCH_RESULTS);
		}
	}
	@Override
	public void indexItems(List<ItemEdit> itemEdits, UpdateProgress updateProgress) {
		Assert.requireNonNull(itemEdits, "items");
		Assert.requireNonNull(updateProgress, "updateProgress");
		Assert.require(TransactionSynchronizationManager.isActualTransactionActive(), "There must be an active transaction");

		if (log.isDebugEnabled()) {
			log.debug("indexItems - start - items.size(): {} ", itemEdits.size());
		}
		try {
			if (batchRunnerMonitor.isBatchProcessInProgress()) {
				// Actualizar el progreso, diciendo que ya tenemos trabajo procesado
				List<Integer> itemIds = itemEdits.stream().map(ItemEdit::getIdItem).peek(id -> updateProgress.increment()).collect(Collectors.toList());
				// Y añadir al buffer de items para que luego se indexen
				bufferedItemsIndexer.add(itemIds);
			} else { // ejecuta comando dentro de la transaccion actual
				// Each ItemEdit's item is converted by ItemIndexAdapter into the form the indexing
				// command expects.
				List<ItemIndex> itemsForIndex = itemEdits.stream()
					.map(ItemEdit::getItem)
					.map(item -> itemIndexAdapter.cnv(item))
					.collect(Collectors.toList());
				// The command receives the same UpdateProgress, so progress is counted there and
				// not here.
				commandDispatcher.dispatchCommand(new ItemSearchIndexBatchCommand(itemsForIndex, updateProgress));
			}
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}

		if (log.isDebugEnabled()) {
			logUsedMemory();
			log.debug("indexItems - end");
		}
	}

	/**
	 * Convenience overload whose no-op consumer leaves progress untouched.
	 */
	private List<Integer> listOfIds(List<SearchResult> searchResults){ return listOfIds(searchResults, id -> {});}

	/**
	 * Maps each result to its item id in input order and passes every id to the consumer on the
	 * way.
	 */
	private List<Integer> listOfIds(List<SearchResult> searchResults, Consumer<Integer> consumer) {
		return searchResults.stream()
			.map(SearchResult::getIdItem)
			.peek(consumer)
			.collect(Collectors.toList());
	}

	private List<ItemEdit> listOfItems(List<Integer> listIds) {
		List<ItemEdit> itemEdits = itemRepository.findByIds(listIds);
		// A size mismatch means some ids had no stored item. For example, requesting [1, 2, 3] and
		// finding items 1 and 3 logs both lists, and only those two items are returned.
		if (listIds.size() != itemEdits.size()) {
			log.warn(String.format("Some items in searchResults[%s] cannot be found[%s]", listIds, itemEdits.stream().map(ItemEdit::getIdItem).collect(Collectors.toList())));
		}
		return itemEdits;
	}

	@Override
	public void onApplicationEvent(BatchProcessEndAllEvent ignored) {
		// Esperar a que se termine la transacción actual antes de realizar la indexación para
		// asegurar que los items ya han sido persistidos en BBDD
		afterCommitExecutor.execute(this::indexBufferedItems);
	}

	/**
	 * This method does not clear the buffer. Ids stay in it until they are removed elsewhere, for
	 * example when BufferedItemsIndexer handles their index events, so the final log shows how
	 * many are still pending.
	 */
	private void indexBufferedItems() {
		log.info("All batch processes has ended. Indexing {} items", bufferedItemsIndexer.size());
		// Copies the live view into a snapshot, so the iteration below is not affected while index
		// events remove ids from the concurrent set.
		List<Integer> idsToIndex = new ArrayList<>(bufferedItemsIndexer.items());
		WorkInProgressListener workListener = workListenerFactory.newInstance(ItemCommandType.BUFFERED_INDEX);
		int itemsToBeIndexed = idsToIndex.size();
		// The progress total is the snapshot size. With 250 buffered ids, progress runs from 0 to
		// 250.
		UpdateProgress updateProgress = new WorkListenerUpdateProgress(itemsToBeIndexed, workListener);
		// ItemsIterator loads the snapshot ids chunk by chunk and hands each chunk of ItemEdit
		// entities to indexItems with the shared progress. The whole run is reported through the
		// BUFFERED_INDEX work listener.
		workListenerRunner.with(workListener)
			.run(() -> itemsIterator
				.iterate(idsToIndex.iterator(),
					entities -> indexItems(entities, updateProgress)));
		log.debug("End queueing of item indexations, size {}", bufferedItemsIndexer.size());
	}

	/**
	 * Only reached when debug logging is on, and it does nothing further unless trace logging is
	 * also on.
	 */
	private void logUsedMemory() {
		if (!log.isTraceEnabled()) return;
		Runtime runtime = Runtime.getRuntime();
		long totalMemory = runtime.totalMemory();
		long freeMemory = runtime.freeMemory();

		// Runtime reports bytes, so each value is divided by 1024. A total of 2,097,152 bytes is
		// logged as 2048Kb.
		log.trace("Memory usage: total={}Kb, free={}Kb, used={}Kb",
				totalMemory / 1024, freeMemory / 1024, (totalMemory - freeMemory) / 1024);
	}
}
