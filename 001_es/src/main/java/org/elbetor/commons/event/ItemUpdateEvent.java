package org.elbetor.commons.event;

import org.elbetor.commons.domain.Item;
import org.springframework.context.ApplicationEvent;

/**
 * Published after an item has been saved; the source is the saved item.
 */
public class ItemUpdateEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    public ItemUpdateEvent(Item item) {
        super(item);
    }

    public Item getItem() {
        // The cast always holds, because the only constructor takes an Item.
        return (Item) getSource();
    }

}
