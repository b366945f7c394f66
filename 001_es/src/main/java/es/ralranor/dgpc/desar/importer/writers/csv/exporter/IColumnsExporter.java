/*
 * Contract for writing one header row and then data rows to a columnar output; close narrows
 * AutoCloseable's exception to IOException.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;

import java.io.IOException;
import java.util.List;

public interface IColumnsExporter extends AutoCloseable {

  void writeHeaders(List<CSVHeader> csvHeaders);

  void writeData(String[] csvColumns);

  @Override
  void close() throws IOException;
}
