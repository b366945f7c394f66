/*
 * Builds a spreadsheet in memory with an "items" sheet for headers and data and an empty "config"
 * sheet, and writes it to the stream only on close. Subclasses choose the workbook kind and may
 * tune each sheet. Rows are appended in call order, so writeHeaders should come before writeData.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.exporter;

import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public abstract class XLSAbstractExporter implements IColumnsExporter {

  private final Workbook wb;
  private final Sheet itemsSheet;
  private final OutputStream outputStream;
  /**
   * Number of header columns written, which decides which columns close() auto-sizes; data columns
   * beyond it are not auto-sized.
   */
  protected int colCount;
  /**
   * Index of the next row to create, shared by header and data rows.
   */
  private int rowCount;

  XLSAbstractExporter(final OutputStream outputStream) {
    this.outputStream = outputStream;
    this.wb = createWorkbook();
    this.itemsSheet = wb.createSheet("items");
    configureSheet(this.itemsSheet);
    Sheet configSheet = wb.createSheet("config");
    configureSheet(configSheet);
    this.rowCount = 0;
    this.colCount = 0;
  }

  protected void configureSheet(final Sheet sheet) {
    // default does nothing
  }

  protected abstract Workbook createWorkbook();

  @Override
  public void writeHeaders(final List<CSVHeader> csvHeaders) {
    Row row = createRow();
    for (CSVHeader csvHeader : csvHeaders) {
      // The title becomes the cell text and the reference its comment.
      writeRowCell(row, this.colCount, csvHeader.getTitle(), csvHeader.getReference());
      this.colCount++;
    }
  }

  private void writeRowCell(final Row row, final int colCount, final String cellValue, final String cellComment) {
    Cell cell = writeRowCell(row, colCount, cellValue);
    setCellComment(row, cell, cellComment);
  }

  private void setCellComment(final Row row, final Cell cell, final String cellComment) {
    // Cells with an empty comment get no comment box.
    if (Strings.isEmpty(cellComment)) {
      return;
    }
    Drawing<?> drawing = itemsSheet.createDrawingPatriarch();
    CreationHelper factory = wb.getCreationHelper();
    ClientAnchor anchor = factory.createClientAnchor();
    anchor.setCol1(cell.getColumnIndex());
    // The comment box spans two columns and two rows from the cell: a header at column 3, row 0
    // gets a box over columns 3 to 5 and rows 0 to 2.
    anchor.setCol2(cell.getColumnIndex() + 2);
    anchor.setRow1(row.getRowNum());
    anchor.setRow2(row.getRowNum() + 2);
    Comment comment = drawing.createCellComment(anchor);
    RichTextString str = factory.createRichTextString(cellComment);
    comment.setString(str);
    cell.setCellComment(comment);
  }

  @Override
  public void writeData(final String[] csvColumns) {
    Row row = createRow();
    for (int i = 0; i < csvColumns.length; i++) {
      // Data cells are placed by array position starting at column 0, independent of colCount.
      writeRowCell(row, i, csvColumns[i], null);
    }
  }

  Cell writeRowCell(final Row row, final int colIndex, final String cellValue) {
    Cell cell = row.createCell(colIndex);
    cell.setCellValue(cellValue);
    return cell;
  }

  @Override
  public void close() throws IOException {
    // Column widths are set before write() so that they are part of the saved file.
    autosizeColumns();
    // The stream and the workbook are closed even if writing fails; streaming temporary files are
    // disposed afterwards.
    try (Workbook workbook = this.wb; OutputStream fileOut = this.outputStream) {
      workbook.write(fileOut);
    } finally {
      if (wb instanceof SXSSFWorkbook) {
        ((SXSSFWorkbook) wb).dispose();
      }
    }
  }

  private void autosizeColumns() {
    for (int i = 0; i < colCount; i++) {
      itemsSheet.autoSizeColumn(i);
    }
  }

  private Row createRow() {
    // Post-increment makes the first row 0, so with headers written first, data starts at row 1.
    return itemsSheet.createRow(rowCount++);
  }
}
