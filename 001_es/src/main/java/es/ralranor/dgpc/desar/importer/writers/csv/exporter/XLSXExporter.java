/*
 * Spreadsheet exporter for .xlsx using a streaming SXSSFWorkbook, which keeps only a window of
 * rows in memory.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

class XLSXExporter extends XLSAbstractExporter {

  XLSXExporter(final OutputStream outputStream) {
    super(outputStream);
  }

  @Override
  protected Workbook createWorkbook() {
    return new SXSSFWorkbook();
  }

  @Override
  protected void configureSheet(final Sheet sheet) {
    if (sheet instanceof SXSSFSheet) {
      SXSSFSheet sxssfSheet = (SXSSFSheet) sheet;
      // SXSSF can auto-size only tracked columns, so tracking them all lets close() size the
      // header columns.
      sxssfSheet.trackAllColumnsForAutoSizing();
    }
  }
}
