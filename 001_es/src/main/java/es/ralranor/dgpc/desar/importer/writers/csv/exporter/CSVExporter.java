/*
 * Writes header and data rows as CSV lines through an opencsv writer wrapped around the given
 * stream; header rows carry each header's reference, not its title.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import au.com.bytecode.opencsv.CSVWriter;

import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

class CSVExporter implements IColumnsExporter {

  private final CSVWriter csvWriter;

  CSVExporter(final OutputStream outputStream) {
    // OutputStreamWriter uses the platform default charset, and closing the CSV writer in close()
    // also closes this stream.
    this.csvWriter = new CSVWriter(new OutputStreamWriter(outputStream));
  }

  @Override
  public void writeHeaders(final List<CSVHeader> csvHeaders) {
    this.writeHeaders(csvHeaders.stream()
        .map(CSVHeader::getReference)
        .toArray(String[]::new));
  }

  private void writeHeaders(final String[] headerValues) {
    this.csvWriter.writeNext(headerValues);
  }

  @Override
  public void writeData(final String[] dataValues) {
    this.csvWriter.writeNext(dataValues);
  }

  @Override
  public void close() throws IOException {
    this.csvWriter.close();
  }
}
