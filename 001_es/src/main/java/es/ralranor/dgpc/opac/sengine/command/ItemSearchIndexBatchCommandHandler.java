/*
 * Handles a batch indexing command by passing each item to the search indexer, in the order the
 * command lists them, and counting it in the command's progress. commandHandled tells the
 * dispatcher which command class this handler takes.
 */
package es.ralranor.dgpc.opac.sengine.command;

import es.ralranor.dgpc.opac.sengine.SearchIndexer;

import org.elbetor.commons.cqrs.command.handlers.AbstractCommandHandler;
import org.elbetor.sengine.type.ItemIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Indexes each item of the batch in the search engine, within the dispatcher's transaction, and counts it in the
 * batch's progress.
 */
@Component
public class ItemSearchIndexBatchCommandHandler extends AbstractCommandHandler<ItemSearchIndexBatchCommand> {
	private static final Logger log = LoggerFactory.getLogger(ItemSearchIndexBatchCommandHandler.class);

	private final SearchIndexer searchIndexer;

	public ItemSearchIndexBatchCommandHandler(SearchIndexer searchIndexer) {
		this.searchIndexer = searchIndexer;
	}

	@Override
	public void handleCommand(ItemSearchIndexBatchCommand command) {
		log.debug("Indexing {}", command);
		for (ItemIndex item : command.items()) {
			searchIndexer.indexItem(item);
			// Progress goes up only after indexItem returns, so if indexing throws, the failing
			// item and the rest of the batch are not counted.
			command.updateProgress().increment();
		}
	}

	@Override
	public Class<ItemSearchIndexBatchCommand> commandHandled() {
		return ItemSearchIndexBatchCommand.class;
	}
}
