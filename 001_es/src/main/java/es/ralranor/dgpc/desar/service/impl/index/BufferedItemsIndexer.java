/*
 * Keeps a concurrent set of item ids that still have to be indexed. Callers add ids in bulk. Each
 * ItemIndexedEvent or ItemIndexDeletedEvent published through Spring removes its item's id, so the
 * set shrinks as those items are handled. Size and a read-only view let a caller see what is still
 * pending.
 */
package es.ralranor.dgpc.desar.service.impl.index;

import es.ralranor.dgpc.opac.sengine.event.IndexEvent;
import es.ralranor.dgpc.opac.sengine.event.ItemIndexDeletedEvent;
import es.ralranor.dgpc.opac.sengine.event.ItemIndexedEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.wicket.util.collections.ConcurrentHashSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class BufferedItemsIndexer implements ApplicationListener<IndexEvent> {

  private static final Logger log = LoggerFactory.getLogger(BufferedItemsIndexer.class);

  /**
   * Being a set, it holds each id at most once. The concurrent implementation lets event listeners
   * remove ids while other threads add them.
   */
  private final Set<Integer> itemsToBeIndexed;

  public BufferedItemsIndexer() {
    itemsToBeIndexed = new ConcurrentHashSet<>();
  }

  @Override
  public void onApplicationEvent(IndexEvent event) {
    Integer idItem = event.getSource().getIdItem();
    // Both event kinds lead to the same removal: once an item is indexed or its index entry is
    // deleted, it no longer waits in the buffer.
    if (event instanceof ItemIndexedEvent) {
      remove(idItem);
    }
    if (event instanceof ItemIndexDeletedEvent) {
      remove(idItem);
    }
  }

  public void add(List<Integer> items) {
    for (Integer idItem : items) {
      // add returns false for an id already present, so a duplicate is only logged.
      boolean added = itemsToBeIndexed.add(idItem);
      if (added) {
        log.debug("Item #{} added to buffer, size: {}", idItem, itemsToBeIndexed.size());
      } else {
        log.debug("Item #{} already in buffer, size: {}", idItem, itemsToBeIndexed.size());
      }
    }
  }

  void remove(Integer idItem) {
    boolean removed = itemsToBeIndexed.remove(idItem);
    if (removed) {
      log.debug("Item #{} removed from buffer, size: {}", idItem, itemsToBeIndexed.size());
    }
  }

  public int size() {
    return itemsToBeIndexed.size();
  }

  /**
   * The view is live, not a copy. A caller iterating it while events remove ids should copy it
   * first.
   */
  public Collection<Integer> items() {
    return Collections.unmodifiableSet(itemsToBeIndexed);
  }
}
