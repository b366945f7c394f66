/*
 * Builds header lists from a comma-separated string and exposes the compact and prepend reshaping
 * of existing lists.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.utils.Args;
import es.ralranor.utils.Strings;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CSVHeaderListFactory {

    public static List<CSVHeader> listOf(String references) {
        Args.requireNotEmpty(references, "references");
        // Blank items are dropped after trimming, so " a, ,b" gives headers for "a" and "b" only.
        return Stream.of(Strings.split(references, ','))
            .map(String::trim)
            .filter(Strings::isNotEmpty)
            .map(CSVHeaderFactory::of)
            .collect(Collectors.toList());
    }

    public static List<CSVHeader> compact(List<CSVHeader> headers) {
        return CSVHeaderCompact.compact(headers);
    }

    public static List<CSVHeader> prepend(List<CSVHeader> headers) {
        return CSVHeaderPrependJoin.prependJoiner(headers);
    }
}
