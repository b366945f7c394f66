/*
 * Declares write operations on the search index: add an item, remove one by id or by item,
 * synchronize, and rebuild with a doClean flag.
 */
package es.ralranor.dgpc.opac.sengine;

import org.elbetor.sengine.type.ItemIndex;

public interface SearchIndexer {

    void indexItem(final ItemIndex item);

    void indexRemoveItem(final Integer idItem);

    void indexRemoveItem(final ItemIndex item);

    void indexSynchronize();

    void indexRebuild(boolean doClean);

}
