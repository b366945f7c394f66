package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;

import java.util.List;

/**
 * Turns an import item into the values of the CSV columns.
 */
public interface ImportItemProcessor {
    /**
     * Separates repeated values or fields within a cell. Subfields repeated inside one field use
     * "|". A "+" in a header title is removed before it is parsed as a MARC reference.
     */
    String SEPARATOR_VALUE_REPEATED = "#";
    String SEPARATOR_SUBFIELD_REPEATED = "|";
    String SUBFIELD_PREVIOUS_DATAFIELD = "+";

    String[] processImportItem(final List<CSVHeader> csvHeaders, final ImportItem item);
}
