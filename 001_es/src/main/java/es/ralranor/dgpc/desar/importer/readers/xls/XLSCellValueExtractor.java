package es.ralranor.dgpc.desar.importer.readers.xls;

import es.ralranor.utils.Args;

import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.formula.eval.ErrorEval;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

/**
 * Reads cells in sheets and convert cell value into Strings.
 *
 */
public class XLSCellValueExtractor{

    private final HSSFDataFormatter _formatter;

    /**
     * Initialize with Spanish locale.
     */
    public XLSCellValueExtractor() {
        this(new Locale("es", "ES"));
    }

    /**
     * Initialize with Locale
     * @param locale locale
     */
    public XLSCellValueExtractor(final Locale locale) {
        this(new HSSFDataFormatter(locale));
    }

    /**
     * Initialize.
     * @param formatter formatter to use for numeric cells.
     */
    public XLSCellValueExtractor(final HSSFDataFormatter formatter) {
        _formatter = formatter;
    }

    /**
     * Converts cell value into readable String.
     * @param cell The cell to convert into a String.
     * @return cell value
     */
    public String toString(final Cell cell) {

        Args.requireNonNull(cell,"cell");

        CellType cellType = cell.getCellType();

        // Cached formula value is used when formula cell value is retrieved
        if (cellType == CellType.FORMULA) {
            // Formula cells are converted by the type of their cached result, so no formula is
            // evaluated here.
            cellType = cell.getCachedFormulaResultType();
        }

        switch (cellType) {
            // Numeric
            case NUMERIC:
                return getCellNumberValue(cell);
            case STRING:
                return getCellStringValue(cell);
            case BOOLEAN:
                return getCellBooleanValue(cell);
            //Blank
            case BLANK:
                return "";
            case ERROR:
                return getCellErrorValue(cell);
            default:
                // Any other type, such as an unexpected cached type, is rejected rather than
                // converted.
                throw new RuntimeException("Unexpected cell type (" + cellType + ")");
        }
    }

    /**
     * Convert string cell into readable format.
     * @param cell cell
     * @return a new string with the text contained in the cell
     */
    private String getCellStringValue(final Cell cell) {
        HSSFRichTextString str = (HSSFRichTextString) cell.getRichStringCellValue();
        if (str == null || str.length() <= 0) {
            return "";
        } else {
            return str.toString();
        }
    }

    /**
     * Convert numeric cell value into String formated using a locale data format from the cell style.
     * @param cell The cell to convert into a String.
     * @return a formated string with the cell numeric value.
     */
    private String getCellNumberValue(final Cell cell) {
        HSSFCellStyle style = (HSSFCellStyle) cell.getCellStyle();

        if (style == null) {
            // Without a style the plain double text is returned, for example 3.0 for 3.
            return String.valueOf(cell.getNumericCellValue());
        } else {
            // With a style the number is formatted by the cell's data format and this extractor's
            // locale, with Spanish the default.
            return _formatter.formatRawCellContents(cell.getNumericCellValue(), style.getDataFormat(), style.getDataFormatString());
        }
    }

    /**
     * Boolean value as Spanish text 'Sí'/'No'
     * @param cell cell
     * @return Spanish text 'Sí'/'No'
     */
    private String getCellBooleanValue(final Cell cell) {
        return cell.getBooleanCellValue() ? "Sí" : "No";
    }


    /**
     * Error value as text
     * @param cell cell
     * @return text error message
     */
    private String getCellErrorValue(final Cell cell) {
       // Error cells become their standard spreadsheet error text.
       return ErrorEval.getText(cell.getErrorCellValue());
    }

}
