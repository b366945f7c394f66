/*
 * Carries one item, which must not be null, as a CQRS command tagged HIERARCHY_REVIEW;
 * ItemHierarchyReviewCommandHandler either reviews that item's hierarchy at once or queues its id
 * while a batch process runs.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.Args;

import java.util.Optional;

import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.cqrs.command.CommandType;

/**
 * Reviews the hierarchy of <code>item</code>
 *
 */
public class ItemHierarchyReviewCommand implements Command {
	private final ItemDTO item;

	/**
	 * The null check here lets the handler call getItem().getIdEntity() without checks of its own.
	 */
	public ItemHierarchyReviewCommand(ItemDTO item) {
		this.item = Args.requireNonNull(item, "item");
	}

	public ItemDTO getItem() {
		return item;
	}

	@Override
	public Optional<CommandType> getCommandType() {
		return Optional.of(ItemCommandType.HIERARCHY_REVIEW);
	}

	@Override
	public String toString() {
		return "ItemHierarchyReviewCommand{" +
				"item [#" + item.getIdEntity() + ", path: " + item.getPath() + ']' +
				'}';
	}
}
