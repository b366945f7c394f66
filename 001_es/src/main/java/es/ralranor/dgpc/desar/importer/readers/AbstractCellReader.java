/*
 * Turns one row of cell values into an import item. It attaches a new MARC record, sets the parent
 * id found by the parent locator from the row's hierarchy-level columns, and hands each column to
 * a field appender according to the column spec list in the reader options. It then advances the
 * options' entry counter and fills in the archive id from the options when the item has none.
 * Subclasses supply the options through getReaderOptions, which every step reads.
 */
package es.ralranor.dgpc.desar.importer.readers;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.importer.locator.parent.IParentLocator;
import es.ralranor.utils.Strings;

import java.util.Arrays;
import java.util.List;

import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCellReader<T extends AbstractReaderOptions<?>>
        extends AbstractImportReader {

    private static final Logger log = LoggerFactory.getLogger(AbstractCellReader.class);

    /**
     * One factory per reader; each row gets a fresh record from it.
     */
    private final MarcFactory factory;

    /**
     * Optional; when null, rows get no parent id.
     */
    protected IParentLocator itemParentLocator;

    public AbstractCellReader() {
        this.factory = MarcFactory.newInstance();
    }

    /**
     * The entry number is read before the row is processed and stored after its fields are added,
     * so each call raises the counter by one.
     */
    protected void buildImportItem(ImportItem item, String[] currentLineFields, int rowNum) {
        int currentEntryId = getReaderOptions().getCurrentEntry() + 1;

        initMarcRecord(item);
        buildImport(item, currentLineFields, rowNum, currentEntryId);
        // Runs last so an archive id already set on the item while adding fields is kept and only
        // a missing one is defaulted.
        addMissingIdArchiveToImportItem(item);
    }

    private void buildImport(ImportItem item, String[] currentLineFields, int rowNum, int currentEntryId) {
        addIdParentToImportItem(item, currentLineFields);
        addImportItem(item, currentLineFields, rowNum,
                getReaderOptions().getTableFieldRecordList());
        getReaderOptions().setCurrentEntry(currentEntryId);
    }

    private void initMarcRecord(ImportItem item) {
        final Record record = factory.newRecord();

        item.setMarc(record);
    }

    private void addMissingIdArchiveToImportItem(ImportItem item) {
        if (item.hasAttribute(Attribute.ID_ARCHIVE))
            return;

        Integer idArchive = getReaderOptions().getArchive();

        // With no archive in the options the item is left without one.
        if (null != idArchive) {
            String defaultIdArchive = Integer.toString(idArchive);
            item.addAttribute(Attribute.ID_ARCHIVE, defaultIdArchive);
        }
    }

    // Si tiene una jerarquía definida, obtener el nodo padre mediante parentLocator
    private void addIdParentToImportItem(ImportItem item, String[] currentLineFields) {
        final int numberOfFieldsWithSchemaTableInfo = getCountRecordsWithSchemaTableInformation();

        if (existsSchemaTableFields(numberOfFieldsWithSchemaTableInfo) && itemParentLocator != null) {
            String idParent = getIdParentFromParentLocator(currentLineFields, numberOfFieldsWithSchemaTableInfo);

            // A row that cannot be placed is still imported, only without a parent id.
            if (idParent == null) {
                if (log.isWarnEnabled())
                    log.warn("No se ha podido posicionar el item {} en la jerarquía.", item.getImportIdInfo());
            } else {
                item.addAttribute(Attribute.ID_PARENT, idParent);
            }
        }

    }

    protected String getIdParentFromParentLocator(String[] currentLineFields, int numberOfFieldsWithSchemaTableInfo) {
        final List<String> recordFieldsSet = getReaderOptions().getTableFieldRecordList();
        final String[] sortedSchemaTableHierarchy = getSortedSchemaTableHierarchy(currentLineFields, numberOfFieldsWithSchemaTableInfo, recordFieldsSet);

        return itemParentLocator.locateParent(sortedSchemaTableHierarchy);
    }

    /**
     * Pairs specs with columns one to one: a spec made of the level prefix plus a number puts its
     * column's value at that index. Example: specs title, prefix0, prefix1 with values X, Fonds,
     * Series give Fonds, Series. Blank values leave their slot null, and the walk stops at the
     * shorter of the two lists.
     */
    private String[] getSortedSchemaTableHierarchy(String[] currentLineFields, int numberOfFieldsWithSchemaTableInfo, List<String> recordFieldsSet) {
        int currentFieldPosition = 0;
        final String[] sortedSchemaTableHierarchy;

        sortedSchemaTableHierarchy = new String[numberOfFieldsWithSchemaTableInfo];

        for (String recordFieldAndSubfield : recordFieldsSet) {
            if (currentLineFields.length <= currentFieldPosition)
                break;

            final String recordValue = currentLineFields[currentFieldPosition];

            if (!Strings.isEmpty(recordFieldAndSubfield) && !Strings.isEmpty(recordValue) && recordFieldAndSubfield.startsWith(FieldType.SCHEMA_TABLE_LEVEL.getColumnName())) {
                String positionInHierarchyStr = recordFieldAndSubfield.replace(FieldType.SCHEMA_TABLE_LEVEL.getColumnName(), "");

                if (!Strings.isEmpty(positionInHierarchyStr)) {
                    // A non-numeric suffix makes parseInt throw NumberFormatException.
                    final int positionInHierarchy = Integer.parseInt(positionInHierarchyStr);

                    sortedSchemaTableHierarchy[positionInHierarchy] = recordValue;
                }
            }

            currentFieldPosition++;
        }

        return sortedSchemaTableHierarchy;
    }

    protected boolean existsSchemaTableFields(int schemaTableHierarchySize) {
        return schemaTableHierarchySize > 0;
    }

    /**
     * Size is the highest level number plus one, so levels 0 and 2 give 3 with slot 1 empty; with
     * no level specs it is -1 + 1 = 0, and with no spec list 0.
     */
    protected int getCountRecordsWithSchemaTableInformation() {
        int size;
        final List<String> recordFieldsSet = getReaderOptions().getTableFieldRecordList();

        if (recordFieldsSet == null)
            return 0;

        size = -1;

        for (String recordFieldAndSubfield : recordFieldsSet) {

            if (!Strings.isEmpty(recordFieldAndSubfield) && recordFieldAndSubfield.startsWith(FieldType.SCHEMA_TABLE_LEVEL.getColumnName())) {
                String positionInHierarchyStr = recordFieldAndSubfield.replace(FieldType.SCHEMA_TABLE_LEVEL.getColumnName(), "");

                if (!Strings.isEmpty(positionInHierarchyStr)) {
                    final int positionInHierarchy = Integer.parseInt(positionInHierarchyStr);

                    if (positionInHierarchy > size) {
                        size = positionInHierarchy;
                    }
                }
            }
        }

        return size + 1;
    }

    /**
     * With no spec list the row's own values serve as specs. The index advances by what each
     * appender returns, not by one per spec, and the loop ends once it reaches the end of the row.
     */
    private void addImportItem(ImportItem item, String[] currentLineFields, int i, List<String> recordFieldsSet) {
        int currentIndex = 0;

        if (recordFieldsSet == null)
            recordFieldsSet = Arrays.asList(currentLineFields);

        for (String recordFieldAndSubfield : recordFieldsSet) {

            if (currentLineFields.length <= currentIndex)
                break;

            final FieldType type = FieldType.parse(recordFieldAndSubfield);

            // MARC specs get the whole row and the current position; other specs get only the
            // value at that position.
            if (type.equals(FieldType.MARC)) {
                currentIndex = new FieldImportItemAppender().addColumnMarcValueToImportItem(recordFieldAndSubfield, item, currentLineFields, currentIndex);
            } else {
                String firstToken = currentLineFields[currentIndex];

                currentIndex = new FieldImportItemAppender().addColumnValueToImportItem(recordFieldAndSubfield, item, firstToken, currentIndex, i);
            }


        }
    }

    /**
     * Devuelve las opciones de este lector de archivos.
     *
     * @return the options
     */
    public abstract T getReaderOptions();
}
