/*
 * Collapses runs of adjacent MARC-reference columns that share a tag, so the first column of each
 * run carries the run's subfield codes. It still keeps one header per input column. Titles,
 * rewritten references and the original extractors are gathered as three parallel lists and zipped
 * back together by position.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.dgpc.desar.importer.writers.csv.extractor.CSVExtractor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.marc4j.utils.MarcFieldRef;

class CSVHeaderCompact {
    static List<CSVHeader> compact(List<CSVHeader> headers) {
        final List<? extends CSVExtractor> extractors = headers.stream()
            .map(CSVHeader::getExtractor)
            .collect(Collectors.toList());

        // The new titles are taken from each header's reference before compaction, not from its
        // title.
        final List<String> titles = headers.stream()
            .map(CSVHeader::getReference)
            .collect(Collectors.toList());

        final String[] references = buildReferences(headers);
        return constructCSVHeaders(titles, references, extractors);
    }

    // Consecutive MARC references sharing a tag are merged into the first one; the rest become empty.
    private static String[] buildReferences(List<CSVHeader> headers) {
        final String[] references = new String[headers.size()];
        String compactTag = null;
        int compactIdx = -1;
        // Example: references R1, R2, R3 with tag T and codes a, b, c, followed by non-MARC X,
        // give R1 + ",$b,$c", "", "", X. X resets the run, so a later tag-T reference starts a new
        // one.
        for (int i = 0; i < headers.size(); i++) {
            final String reference = headers.get(i).getReference();
            references[i] = reference;
            if (!MarcFieldRef.isMarcFieldRef(reference)) {
                compactTag = null;
                compactIdx = -1;
                continue;
            }
            final MarcFieldRef current = MarcFieldRef.of(reference);
            if (compactTag == null) {
                compactTag = current.getTag();
                compactIdx = i;
            } else if (compactTag.equals(current.getTag())) {
                references[compactIdx] = appendToReference(references[compactIdx], current);
                // Blanked rather than removed, so the array stays the same length as the extractor
                // list and the columns still line up.
                references[i] = "";
            } else {
                compactTag = current.getTag();
                compactIdx = i;
            }
        }
        return references;
    }

    private static String appendToReference(String previousReference, MarcFieldRef currentRef) {
        return previousReference + ",$" + currentRef.getCode();
    }

    private static List<CSVHeader> constructCSVHeaders(List<String> titles, String[] references, List<? extends CSVExtractor> extractors) {
        Iterator<String> titleIterator = titles.iterator();
        Iterator<String> referenceIterator = Arrays.stream(references).iterator();
        // Each iterator advances once per extractor, so the three lists must have equal length.
        // compact ensures this by deriving all three from the same headers.
        return extractors.stream()
            .map(extractor -> new CSVHeader(titleIterator.next(), referenceIterator.next(), extractor))
            .collect(Collectors.toList());
    }

}
