/*
 * Bundles a batch of ItemIndex items with an UpdateProgress into a CQRS command. The command
 * always reports the INDEX_BATCH type and exposes both values through plain accessors.
 */
package es.ralranor.dgpc.opac.sengine.command;

import es.ralranor.utils.Args;
import es.ralranor.utils.Lists;

import java.util.List;
import java.util.Optional;

import org.elbetor.commons.cqrs.command.Command;
import org.elbetor.commons.cqrs.command.CommandType;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.sengine.type.ItemIndex;

public class ItemSearchIndexBatchCommand implements Command {

    private final List<ItemIndex> items;
    private final UpdateProgress updateProgress;

    public ItemSearchIndexBatchCommand(final List<ItemIndex> items,
                                       final UpdateProgress updateProgress) {
        // Both arguments are rejected when null. The list reference is kept without copying, so
        // later changes to it show through items().
        this.items = Args.requireNonNull(items, "items");
        this.updateProgress = Args.requireNonNull(updateProgress);
    }

    public List<ItemIndex> items() {
        return items;
    }

    public UpdateProgress updateProgress() {
        return updateProgress;
    }

    @Override
    public Optional<CommandType> getCommandType() {
        return Optional.of(ItemIndxexCommandType.INDEX_BATCH);
    }

    @Override
    public String toString() {
        // Prints the item count and the item ids summarized by Lists.rangeInt, instead of each
        // ItemIndex.
        return "ItemSearchIndexBatchCommand{#items=" + items.size() + ' ' + Lists.rangeInt(items, ItemIndex::getIdItem) + '}';
    }
}
