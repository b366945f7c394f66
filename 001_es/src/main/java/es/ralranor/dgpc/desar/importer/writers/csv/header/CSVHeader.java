/*
 * Describes one CSV column: a display title, a reference string, and the CSVExtractor that pulls
 * the column's value. The other classes in this package create, rewrite and regroup these objects.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.dgpc.desar.importer.writers.csv.extractor.CSVExtractor;
import es.ralranor.utils.Args;

import java.util.Objects;

public class CSVHeader {

    private final String title;
    private final String reference;
    private final CSVExtractor extractor;

    /**
     * Package-private, so instances come from classes in this package such as CSVHeaderFactory,
     * CSVHeaderCompact and CSVHeaderPrependJoin. Title and reference are stored unchecked and may
     * be null; only the extractor goes through Args.requireNonNull.
     */
    CSVHeader(String title, String reference, CSVExtractor extractor) {
        this.title = title;
        this.reference = reference;
        this.extractor = Args.requireNonNull(extractor, "extractor");
    }

    public String getTitle() {
        return title;
    }

    public String getReference() {
        return reference;
    }

    public CSVExtractor getExtractor() {
        return extractor;
    }

    /**
     * Equality and the hash use title and reference only, so two headers that differ just in their
     * extractor compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CSVHeader csvHeader = (CSVHeader) o;
        return Objects.equals(title, csvHeader.title) && Objects.equals(reference, csvHeader.reference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, reference);
    }

    @Override
    public String toString() {
        return "CSVHeader{" +
            "title='" + title + '\'' +
            ", reference='" + reference + '\'' +
            '}';
    }
}
