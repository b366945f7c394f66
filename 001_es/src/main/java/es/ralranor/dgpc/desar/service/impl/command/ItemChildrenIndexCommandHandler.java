/*
 * Handles an ItemChildrenIndexCommand by turning the item's path into a single SCHEMA_TABLE search
 * term and asking ItemService to index what that term selects, with the command's work listener
 * passed along. It is a Spring component built by constructor injection, with ItemService as its
 * only dependency.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.util.LinkedList;
import java.util.List;

import org.elbetor.commons.cqrs.command.handlers.AbstractCommandHandler;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ItemChildrenIndexCommandHandler extends AbstractCommandHandler<ItemChildrenIndexCommand> {
	private static final Logger log = LoggerFactory.getLogger(ItemChildrenIndexCommandHandler.class);

	private final ItemService itemService;

	public ItemChildrenIndexCommandHandler(ItemService itemService) {
		this.itemService = itemService;
	}

	@Override
	public void handleCommand(ItemChildrenIndexCommand command) {
		final ItemDTO item = command.getItem();
		final List<SearchTerm> terms = new LinkedList<>();
		// The children are selected by search rather than by id: the item's path becomes a
		// SCHEMA_TABLE term, and this one-term list is all that indexItems receives.
		final SearchTerm childrenSearchTerm = SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, item.getPath());
		terms.add(childrenSearchTerm);

		log.debug("Indexing children's item #{}, path:{}", item.getIdEntity(), item.getPath());

		final WorkInProgressListener workListener = command.getWorkListener();
		itemService.indexItems(terms, workListener);
	}

	@Override
	public Class<ItemChildrenIndexCommand> commandHandled() {
		return ItemChildrenIndexCommand.class;
	}
}
