/*
 * Runs each configured extractor on the same item in list order and joins their data into one new
 * list. With no extractors set, the result is empty.
 */
package es.ralranor.dgpc.opac.sengine.extractor.impl;

import es.ralranor.dgpc.opac.sengine.IndexedData;
import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.elbetor.sengine.type.ItemIndex;

/**
 * Extractor del índice que junta, en orden, los datos que sacan de un ítem varios extractores.
 */
public class SearchExtractorChain implements SearchExtractor {

    private List<SearchExtractor> extractors = Collections.emptyList();

    @Override
    public List<IndexedData> extractDataForIndex(ItemIndex item) {
        List<IndexedData> indexedData = new ArrayList<IndexedData>();
        // Nothing is removed or merged, so two extractors writing the same field both contribute
        // their values.
        for (SearchExtractor extractor : extractors) {
            indexedData.addAll(extractor.extractDataForIndex(item));
        }
        return indexedData;
    }

    public void setExtractors(List<SearchExtractor> extractors) {
        this.extractors = extractors;
    }
}
