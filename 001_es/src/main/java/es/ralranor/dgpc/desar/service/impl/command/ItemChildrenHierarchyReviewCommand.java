/*
 * Carries one item, which must not be null, as a CQRS command tagged CHILDREN_HIERARCHY_REVIEW;
 * its handler turns it into one ItemHierarchyReviewCommand per child of that item.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.Args;

import java.util.Optional;

import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.cqrs.command.CommandType;

/**
 * Reviews the hierarchy of the children items of <code>item</code>
 *
 */
public class ItemChildrenHierarchyReviewCommand implements Command {

	private final ItemDTO item;

	public ItemChildrenHierarchyReviewCommand(ItemDTO item) {
		this.item = Args.requireNonNull(item);
	}

	public ItemDTO getItem() {
		return item;
	}

	@Override
	public Optional<CommandType> getCommandType() {
		return Optional.of(ItemCommandType.CHILDREN_HIERARCHY_REVIEW);
	}

	@Override
	public String toString() {
		// Prints only the item's id, whereas the sibling item commands also print the path.
		return "ItemChildrenHierarchyReviewCommand{" + "item #" + item.getIdEntity() + '}';
	}
}
