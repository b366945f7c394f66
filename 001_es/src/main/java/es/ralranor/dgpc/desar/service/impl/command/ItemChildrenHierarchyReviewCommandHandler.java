/*
 * Handles a children hierarchy review by fanning it out: it pages through the children of the
 * command's item via ItemService and sends an ItemHierarchyReviewCommand for each child through
 * the shared CQRS dispatcher. Each child is then reviewed, or queued while a batch process runs,
 * by ItemHierarchyReviewCommandHandler.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.utils.PagedIterator;

import org.elbetor.commons.cqrs.bus.CommandDispatcher;
import org.elbetor.commons.cqrs.command.handlers.AbstractCommandHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ItemChildrenHierarchyReviewCommandHandler extends AbstractCommandHandler<ItemChildrenHierarchyReviewCommand> {

	private static final Logger log = LoggerFactory.getLogger(ItemChildrenHierarchyReviewCommandHandler.class);

	@Autowired
	private ItemService itemService;
	@Autowired @Qualifier("cqrs.commandDispatcher")
	private CommandDispatcher commandDispatcher;

	@Override
	public void handleCommand(ItemChildrenHierarchyReviewCommand command) {
		final Integer idEntity = command.getItem().getIdEntity();
		log.debug("Reviewing item #{} children hierarchy - start", idEntity);

		// The lambda receives firstResult and maxResults windows, so children are fetched a page
		// at a time; each child becomes its own command, dispatched in turn.
		PagedIterator.of(
			(firstResult, maxResults) -> itemService.getChildren(idEntity, firstResult, maxResults)
		)
			.stream()
			.map(ItemHierarchyReviewCommand::new)
			.forEach(commandDispatcher::dispatchCommand);

		log.debug("Reviewing item #{} children hierarchy - end", idEntity);
	}

	@Override
	public Class<ItemChildrenHierarchyReviewCommand> commandHandled() {
		return ItemChildrenHierarchyReviewCommand.class;
	}
}
