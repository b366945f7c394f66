package es.ralranor.dgpc.opac.sengine.extractor.impl;

import es.ralranor.dgpc.opac.sengine.IndexedData;
import es.ralranor.dgpc.opac.sengine.extractor.OPACIndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.ParentTitlesSearchExtractorProperties;
import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.elbetor.sengine.type.ItemIndex;

/**
 * Título de los niveles superiores (PARENT_TITLES): one value, the titles from the top of the
 * hierarchy down to the item's own, joined by " / ", so that title searches take in the superior
 * levels and title sorting follows the hierarchy. Superior levels whose description level is one
 * of the excluded ones (ParentTitlesSearchExtractorProperties) are left out; the item's own title
 * always counts.
 */
public class ParentTitlesSearchExtractor implements SearchExtractor {

    private static final String SEPARATOR = " / ";

    private ParentTitlesSearchExtractorProperties properties;

    @Override
    public List<IndexedData> extractDataForIndex(ItemIndex item) {
        LinkedList<String> titles = new LinkedList<String>();
        // Titles are prepended while walking up the hierarchy. Item "C" under "B" under "A" gives
        // "A / B / C".
        addTitle(titles, item.getTitle());
        for (ItemIndex parent = item.getParent(); parent != null; parent = parent.getParent()) {
            // Exclusion applies only to superior levels. properties must be set before use.
            if (!properties.containsExcludedDescriptionLevels(parent)) {
                addTitle(titles, parent.getTitle());
            }
        }
        // When no title exists anywhere, no field is produced, rather than an empty value.
        if (titles.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new IndexedData(OPACIndexedField.PARENT_TITLES, String.join(SEPARATOR, titles)));
    }

    private void addTitle(LinkedList<String> titles, String title) {
        // Blank titles are skipped and the others are trimmed.
        if (title != null && !title.trim().isEmpty()) {
            titles.addFirst(title.trim());
        }
    }

    public void setProperties(ParentTitlesSearchExtractorProperties properties) {
        this.properties = properties;
    }
}
