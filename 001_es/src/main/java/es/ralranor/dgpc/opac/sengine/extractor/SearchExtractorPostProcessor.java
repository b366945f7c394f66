/*
 * Maps one list of IndexedData to another, so extracted data can be reworked after extraction.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import es.ralranor.dgpc.opac.sengine.IndexedData;

import java.util.List;

public interface SearchExtractorPostProcessor {

    public List<IndexedData> extractDataForIndex(final List<IndexedData> indexedData);

}
