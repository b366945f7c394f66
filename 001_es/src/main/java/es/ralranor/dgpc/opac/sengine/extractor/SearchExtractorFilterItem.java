/*
 * A single void operation on an ItemIndex, so any effect is a change to the item or other state.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import org.elbetor.sengine.type.ItemIndex;

public interface SearchExtractorFilterItem {

    public abstract void filterItemByRole(ItemIndex item);

}
