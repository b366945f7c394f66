/*
 * Marks every MARC-reference column after the first in a run of adjacent same-tag columns by
 * prefixing its reference with "+". Titles and extractors are kept unchanged. The rewritten
 * references go into an array, and the three are zipped back by position, one header per input
 * header.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.dgpc.desar.importer.writers.csv.extractor.CSVExtractor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.marc4j.utils.MarcFieldRef;

class CSVHeaderPrependJoin {

    static List<CSVHeader> prependJoiner(List<CSVHeader> headers) {
        final List<? extends CSVExtractor> extractors = headers.stream()
            .map(CSVHeader::getExtractor)
            .collect(Collectors.toList());

        final String[] references = buildReferences(headers);
        // Unlike CSVHeaderCompact, the titles here remain the original titles.
        List<String> titles = headers.stream().map(CSVHeader::getTitle).collect(Collectors.toList());
        return constructCSVHeaders(titles, references, extractors);
    }

    // Consecutive MARC references sharing a tag, after the first, get a "+" prefix.
    private static String[] buildReferences(List<CSVHeader> headers) {
        final String[] references = new String[headers.size()];
        String compactTag = null;
        // Example: R1 and R2 with the same tag, then non-MARC X, then R3 with that tag give R1,
        // "+R2", X, R3. X clears compactTag, so R3 opens a new run.
        for (int i = 0; i < headers.size(); i++) {
            final String reference = headers.get(i).getReference();
            references[i] = reference;
            if (!MarcFieldRef.isMarcFieldRef(reference)) {
                compactTag = null;
                continue;
            }
            final MarcFieldRef current = MarcFieldRef.of(reference);
            if (compactTag == null) {
                // Unlike the compact pass, no start index is kept: nothing is merged, and only the
                // later members of a run change.
                compactTag = current.getTag();
            } else if (compactTag.equals(current.getTag())) {
                references[i] = prependToReference(references[i]);
            } else {
                compactTag = current.getTag();
            }
        }
        return references;
    }

    private static String prependToReference(String previousReference) {
        return "+" + previousReference;
    }

    private static List<CSVHeader> constructCSVHeaders(List<String> titles, String[] references, List<? extends CSVExtractor> extractors) {
        final Iterator<String> titleIterator = titles.iterator();
        final Iterator<String> referenceIterator = Arrays.stream(references).iterator();
        // Each iterator advances once per extractor. All three lists come from the same headers,
        // so their lengths match.
        return extractors.stream()
            .map(extractor -> new CSVHeader(titleIterator.next(), referenceIterator.next(), extractor))
            .collect(Collectors.toList());
    }

}
