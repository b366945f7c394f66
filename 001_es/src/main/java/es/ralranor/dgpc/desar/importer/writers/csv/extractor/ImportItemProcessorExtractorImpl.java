/*
 * Turns one import item into a data row: each header's extractor yields the value for the column
 * at the same position, so the row lines up with the header row.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.extractor;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.writers.csv.ImportItemProcessor;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.utils.Args;

import java.util.List;

public class ImportItemProcessorExtractorImpl implements ImportItemProcessor {
  @Override
  public String[] processImportItem(final List<CSVHeader> csvHeaders, final ImportItem item) {
    Args.requireNonNull(csvHeaders, "csvHeaders");
    Args.requireNonNull(item, "item");
    // There is one slot per header, so an empty header list gives an empty row.
    var csvColumns = new String[csvHeaders.size()];
    var i = 0;
    for (CSVHeader csvHeader : csvHeaders) {
      csvColumns[i] = csvHeader.getExtractor()
          .extract(item);
      i++;
    }
    return csvColumns;
  }
}
