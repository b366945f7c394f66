package org.elbetor.commons.event;

import org.elbetor.commons.domain.Item;
import org.springframework.context.ApplicationEvent;

/**
 * Published before an item is deleted, while it can still be read; the source is the item.
 */
public class ItemDeleteEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    public ItemDeleteEvent(Item item) {
        super(item);
    }

    public Item getItem() {
        // The cast always holds, because the only constructor takes an Item.
        return (Item) getSource();
    }

}
