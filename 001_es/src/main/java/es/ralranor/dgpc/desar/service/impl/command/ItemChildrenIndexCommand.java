/*
 * Carries an item and a WorkInProgressListener, both required to be non-null, as a CQRS command
 * tagged INDEX_CHILDREN. ItemChildrenIndexCommandHandler reads both back: the item's path picks
 * what is indexed, and the listener goes to the indexing call.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.Args;

import java.util.Optional;

import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.cqrs.command.CommandType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Indexes the children items of <code>item</code>
 */
public class ItemChildrenIndexCommand implements Command {
	private final ItemDTO item;
	/**
	 * Handed unchanged to ItemService.indexItems by the handler.
	 */
	private final WorkInProgressListener workListener;

	public ItemChildrenIndexCommand(ItemDTO item, WorkInProgressListener workListener) {
		this.item = Args.requireNonNull(item, "item");
		this.workListener = Args.requireNonNull(workListener, "workListener");
	}

	public ItemDTO getItem() {
		return item;
	}

	public WorkInProgressListener getWorkListener() {
		return workListener;
	}

	@Override
	public Optional<CommandType> getCommandType() {
		return Optional.of(ItemCommandType.INDEX_CHILDREN);
	}

	@Override
	public String toString() {
		return "ItemChildrenIndexCommand{" +
				"item [#" + item.getIdEntity() + ", path: " + item.getPath() + ']' +
				'}';
	}
}
