/*
 * IndexEvent subtype for item removal; listeners tell it apart from ItemIndexedEvent only by its
 * class.
 */
package es.ralranor.dgpc.opac.sengine.event;

import org.elbetor.sengine.type.ItemIndex;

public class ItemIndexDeletedEvent extends IndexEvent {

    public ItemIndexDeletedEvent(final ItemIndex source) {
        super(source);
    }

}
