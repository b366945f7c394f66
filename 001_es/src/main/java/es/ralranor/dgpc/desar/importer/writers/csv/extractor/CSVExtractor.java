package es.ralranor.dgpc.desar.importer.writers.csv.extractor;

import es.ralranor.dgpc.desar.importer.ImportItem;

/**
 * Implementations must escape their separators so joined values can be split back apart.
 */
public interface CSVExtractor {

  /**
   * From one import item, an extractor returns one or more values in the form of one string for the
   * column it represents. When an extractor retrieves more than one field value, the {@literal
   * extract} method returns the string with all field values concatenated using some character separator.
   *
   * @param item an import item to extract columns from
   * @return the extracted value to a csv column
   */
  String extract(ImportItem item);
}
