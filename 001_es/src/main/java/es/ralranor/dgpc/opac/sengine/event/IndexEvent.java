/*
 * Base Spring application event whose source is an ItemIndex. getSource narrows the inherited
 * Object source back to ItemIndex.
 */
package es.ralranor.dgpc.opac.sengine.event;

import org.elbetor.sengine.type.ItemIndex;
import org.springframework.context.ApplicationEvent;

public abstract class IndexEvent extends ApplicationEvent {

    public IndexEvent(final ItemIndex source) {
        super(source);
    }

    public ItemIndex getSource() {
        return (ItemIndex)super.getSource();
    }

}
