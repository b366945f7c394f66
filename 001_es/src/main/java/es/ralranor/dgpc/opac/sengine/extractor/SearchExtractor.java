/*
 * Turns one ItemIndex into a list of IndexedData entries for the search index.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import es.ralranor.dgpc.opac.sengine.IndexedData;

import java.util.List;

import org.elbetor.sengine.type.ItemIndex;

public interface SearchExtractor {

    public List<IndexedData> extractDataForIndex(final ItemIndex item);

}
