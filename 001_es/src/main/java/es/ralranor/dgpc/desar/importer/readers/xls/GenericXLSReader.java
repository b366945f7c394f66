/*
 * Reads the first sheet of a legacy binary spreadsheet as a stream of import items, one for each
 * non-blank data row. open loads the workbook, reads key/value defaults from the second sheet and
 * takes field names from the comments on the first row's cells. readNext then walks the remaining
 * rows, turns each row into strings with XLSCellValueExtractor, builds an item from them and fills
 * the gaps from the config defaults. The row iterator, the config map and rowCount are shared
 * state that open sets up and readNext advances.
 */
package es.ralranor.dgpc.desar.importer.readers.xls;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.dgpc.desar.importer.locator.parent.IParentLocator;
import es.ralranor.dgpc.desar.importer.readers.AbstractCellReader;
import es.ralranor.dgpc.desar.importer.readers.FieldType;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Row;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericXLSReader extends AbstractCellReader<GenericXLSReaderOptions> {

    private static final Logger log = LoggerFactory.getLogger(GenericXLSReader.class);


    private GenericXLSReaderOptions readerOptions;

    private ResourcesStore resourcesStore;

    private Iterator<Row> rowIterator;

    private HSSFSheet sheet;

    private XLSCellValueExtractor cellValueExtractor;

    private Map<String, String> configOptions;

    private int rowCount;


    /**
     * The config sheet is read before the header, so an origin found there is already in the
     * general options when rows are built. Consuming the header here means readNext starts on the
     * first data row. Every IOException, including a read failure, is reported with the
     * file-not-found key.
     */
    public void open() {

        try {
            final HSSFWorkbook workbook = new HSSFWorkbook(getInputStream());
            sheet = workbook.getSheetAt(0);
            cellValueExtractor = new XLSCellValueExtractor();

            final HSSFSheet configSheet = workbook.getSheetAt(1);
            configOptions = createConfigOptions(configSheet);

            rowIterator = sheet.iterator();
            initTableFieldRecordList();
            rowCount = 0;


        } catch (final IOException e) {
            log.error("El fichero XLS de entrada no ha sido encontrado.", e);
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_NOT_FOUND,
                    new Object[] { "XLS", e });
        }
    }

    /**
     * Column 0 is the key and column 1 the value. Rows without a key cell are skipped, a missing
     * value cell stores null, and a repeated key keeps the value from the later row. A non-empty
     * value under the origin column name becomes the default origin.
     */
    private Map<String, String> createConfigOptions(final HSSFSheet configSheet) {
        final Map<String, String> map = new HashMap<>();
        for (final Row row : configSheet) {
            final Cell key = row.getCell(0);
            if(null != key){
                final Cell value = row.getCell(1);

                map.put(getStringCell(key), null == value ? null : getStringCell(value));
            }
        }

        final String defaultOrigin = map.get(FieldType.ORIGIN.getColumnName());
        if (Strings.isNotEmpty(defaultOrigin)) {
            generalOptions.setOrigin(defaultOrigin);
        }

        return map;
    }

    private void initTableFieldRecordList() {

        if (rowIterator.hasNext()) {
            final Row next = rowIterator.next();

            final List<String> tableFieldRecordMap = new ArrayList<>();

            for (int colIndex = next.getFirstCellNum(); colIndex < next.getLastCellNum(); colIndex++) {
                final Cell cell = next.getCell(colIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);

                // A header cell's field name comes from its cell comment, not its text; a header
                // with text but no comment is skipped, and one with neither, or a gap between
                // header cells, raises an error giving its 1-based position.
                final Comment cellComment = cell.getCellComment();
                if (null != cellComment) {
                    tableFieldRecordMap.add(cellComment.getString().getString());
                    continue;
                } else if (Strings.isEmpty(cell.getStringCellValue())) {

                    throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_COLUMN_WITHOUT_HEADER, tableFieldRecordMap.size() + 1);
                }


            }
            // Set only when the sheet has at least one row, so an empty data sheet leaves the
            // previous list in place.
            readerOptions.setTableFieldRecordList(tableFieldRecordMap);
        }
    }


    /**
     * A resource identifier takes precedence over the file path, and the source is logged only
     * when info logging is on and verbose mode is set.
     */
    private InputStream getInputStream() throws IOException {
        final boolean beVerbose = log.isInfoEnabled() && generalOptions.isBeVerbose();
        final String resourceIdentifier = readerOptions.getInputResourceIdentifier();
        if (null != resourceIdentifier) {
            if (beVerbose) {
                log.info("Reading from resource identifier: {} from {}", resourceIdentifier, resourcesStore);
            }
            return resourcesStore.getResourceInputStream(resourceIdentifier);
        }
        final String filePath = readerOptions.getInputFilePath();
        if (beVerbose) {
            log.info("Reading file: {}", filePath);
        }
        return Files.newInputStream(Paths.get(filePath));
    }

    /**
     * Returns the next non-blank row as an item, or null once the rows run out. rowCount counts
     * every row read after the header, blank ones included. For example, with the rows header, A,
     * blank, B, the two items get the counters 1 and 3.
     */
    public ImportItem readNext() {


        while (rowIterator.hasNext()) {
            rowCount++;

            final Row row = rowIterator.next();

            final String[] currentLineFields = getArrayFields(row);
            if (!isEmptyRow(currentLineFields)) {

                final ImportItem item = new ImportItem();
                buildImportItem(item, currentLineFields, row.getRowNum());
                // Leemos los atributos por defecto de la hoja de configuración
                addAttributesFromSheetConfig(item, configOptions);

                addAttributeOriginalId(item);

                return item;
            }
        }
        return null;
    }

    private boolean isEmptyRow(final String[] currentLineFields) {
        return Stream.of(currentLineFields).noneMatch(Strings::isNotEmpty);
    }

    /**
     * Fills only the attributes the row left unset and skips config entries whose value is null,
     * so a value taken from a cell always wins over the sheet default.
     */
    private void addAttributesFromSheetConfig(final ImportItem item, final Map<String, String> configOptions) {
        for (final Map.Entry<String, String> configEntry : configOptions.entrySet()) {
            if (configEntry.getValue() != null && null == item.getAttributeValue(configEntry.getKey())) {
                item.addAttribute(configEntry.getKey(), configEntry.getValue());
            }

        }

    }

    private void addAttributeOriginalId(final ImportItem item) {
        if (readerOptions.isUseRowAsOriginalId() && !item.hasAttribute(Attribute.ID_ORIGINAL)) {
            item.addAttribute(Attribute.ID_ORIGINAL, rowCount);
        }
    }

    /**
     * The column range comes from row 0, so each data row yields one string per header column,
     * with absent cells as empty strings. For example, header cells in columns 0 to 4 give five
     * fields even for a row that has only two cells.
     */
    private String[] getArrayFields(final Row row) {

        final List<String> currentXLSLineFields = new ArrayList<>();

        final short minColIndex = sheet.getRow(0).getFirstCellNum();
        final int maxNumOfCells = sheet.getRow(0).getLastCellNum();

        for (short colIndex = minColIndex; colIndex < maxNumOfCells; colIndex++) {
            final Cell cell = row.getCell(colIndex);
            if (cell == null) {
                currentXLSLineFields.add("");
            } else {
                currentXLSLineFields.add(getStringCell(cell));
            }
        }

        String[] currentLineFields = new String[currentXLSLineFields.size()];
        currentLineFields = currentXLSLineFields.toArray(currentLineFields);
        return currentLineFields;
    }

    private String getStringCell(final Cell cell) {
        return cellValueExtractor.toString(cell);
    }

    public void close() {

    }

    /**
     * Counts the rows physically present in the data sheet, including the header and any blank
     * rows.
     */
    public int size() {
        return sheet.getPhysicalNumberOfRows();
    }

    public void setReaderOptions(final GenericXLSReaderOptions readerOptions) {
        this.readerOptions = readerOptions;

    }

    public void setItemParentLocator(final IParentLocator itemParentLocator) {
        this.itemParentLocator = itemParentLocator;
    }

    public void setResourcesStore(final ResourcesStore resourcesStore) {
        this.resourcesStore = resourcesStore;
    }

    @Override
    public GenericXLSReaderOptions getReaderOptions() {
        return readerOptions;
    }

}
