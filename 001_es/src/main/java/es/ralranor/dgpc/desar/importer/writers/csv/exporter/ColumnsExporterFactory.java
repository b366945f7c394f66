/*
 * Picks the exporter for the configured output format and opens its output stream from the
 * options' resource store. The stream is named after the CSV file name whatever the format. The
 * caller owns the returned exporter and must close it to flush and release the stream.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterOptions;

import java.io.IOException;
import java.io.OutputStream;

import org.elbetor.core.resources.store.ResourcesStore;

public class ColumnsExporterFactory {

  private ColumnsExporterFactory() {
  }

  public static IColumnsExporter build(final CSVWriterOptions writerOptions) throws IOException {
    CSVWriterOptions.Format format = writerOptions.getFormat();
    // A format without a case here ends in IllegalArgumentException rather than a null exporter.
    switch (format) {
      case CSV:
        return toCSV(writerOptions);
      case XLSX:
        return toXLSX(writerOptions);
      case XLS:
        return toXLS(writerOptions);
      default:
        throw new IllegalArgumentException("Invalid output format: " + format);
    }
  }

  private static IColumnsExporter toCSV(final CSVWriterOptions writerOptions) throws IOException {
    return new CSVExporter(buildOutputStream(writerOptions));
  }

  private static IColumnsExporter toXLSX(final CSVWriterOptions writerOptions) throws IOException {
    return new XLSXExporter(buildOutputStream(writerOptions));
  }

  private static IColumnsExporter toXLS(final CSVWriterOptions writerOptions) throws IOException {
    return new XLSExporter(buildOutputStream(writerOptions));
  }

  private static OutputStream buildOutputStream(final CSVWriterOptions writerOptions) throws IOException {
    String outputFile = writerOptions.getCsvFileName();
    ResourcesStore resourcesStore = writerOptions.getResourcesStore();
    // A new resource identifier is derived from the file name, and its stream is opened before the
    // exporter is built, so an IOException here leaves no exporter to close.
    String resourceIdentifier = resourcesStore.newResourceIdentifier(outputFile);
    return resourcesStore.getOutputStream(resourceIdentifier);
  }
}
