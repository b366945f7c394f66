/*
 * IndexEvent subtype for an indexed item; it differs from the deletion event only by its class.
 */
package es.ralranor.dgpc.opac.sengine.event;

import org.elbetor.sengine.type.ItemIndex;

public class ItemIndexedEvent extends IndexEvent {

    public ItemIndexedEvent(final ItemIndex source) {
        super(source);
    }

}
