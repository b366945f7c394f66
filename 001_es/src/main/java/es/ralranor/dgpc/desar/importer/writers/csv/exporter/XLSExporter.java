/*
 * Spreadsheet exporter that writes the binary .xls format through an HSSFWorkbook and keeps the
 * base class's sheet defaults.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

class XLSExporter extends XLSAbstractExporter implements IColumnsExporter {

  XLSExporter(final OutputStream outputStream) {
    super(outputStream);
  }

  @Override
  protected HSSFWorkbook createWorkbook() {
    return new HSSFWorkbook();
  }
}
