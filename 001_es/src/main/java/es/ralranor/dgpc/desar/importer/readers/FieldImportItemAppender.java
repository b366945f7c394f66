/*
 * Turns one CSV cell at a time into data on an ImportItem: plain columns become named attributes,
 * and MARC columns are written into the item's MARC record as data fields and subfields. Callers
 * pass the header text, the row's cells and a column index, and each public entry point returns
 * the index of the next unread column, so a row is consumed by calling these methods in a loop.
 * MARC values are split on '#' into repeated data fields and on '|' into repeated subfields.
 * Repeated pieces are matched by position to the fields already in the record with the same tag,
 * so earlier columns decide which fields later columns extend.
 */
package es.ralranor.dgpc.desar.importer.readers;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.ParseSplitSeparatorValues;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.utils.Strings;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.marc4j.utils.MarcFieldRef;

public class FieldImportItemAppender {
    /**
     * Separates the subfield references inside one MARC header, so a single header can name
     * several subfields of one data field and read that many consecutive cells.
     */
    private static final String HEADER_FIELD_SPLITTER_STRING = ",";
    /**
     * A header ending with this character switches to the mode where one cell is split into
     * several separate data fields.
     */
    private static final String HEADER_FIELD_DATAFIELD_SPLITTER_STRING = "]";

    private static final String SEPARATOR_DATAFIELD_REPEATED = "#";
    private static final String SEPARATOR_SUBFIELD_REPEATED = "|";
    /**
     * When present in a header's first reference, it is stripped and the subfield is attached to
     * an existing field with the same tag instead of a new one.
     */
    private static final String SUBFIELD_PREVIOUS_DATAFIELD = "+";

    /**
     * One factory per appender, shared by every field and subfield this instance builds.
     */
    private final MarcFactory factory = MarcFactory.newInstance();

    /**
     * Consumes exactly one column and returns iterator + 1. An empty cell still records the
     * attribute, but with a null value.
     */
    public int addColumnValueToImportItem(String fieldValue, ImportItem item, String currentLineField, int iterator, int basicFieldsCount){
        FieldType type = FieldType.parse(fieldValue);
        if (Strings.isEmpty(currentLineField)) {
            item.addAttribute(type.getColumnName(), (String) null);
        } else if (isIntegerFieldType(type)) {
            // Only the four id-type columns are validated, and the cell must be an integer string
            // before it is stored.
            checkIntegerFormatValue(item, currentLineField, iterator, basicFieldsCount, type);
        } else {
            item.addAttribute(type.getColumnName(), currentLineField);
        }
        return ++iterator;
    }

    private boolean isIntegerFieldType(FieldType type) {
        return type.equals(FieldType.ID_ITEM) || type.equals(FieldType.ID_DESCRIPTION_LEVEL) || type.equals(FieldType.ID_ARCHIVE) || type.equals(FieldType.ID_PARENT_NATIVE);
    }

    private void checkIntegerFormatValue(ImportItem item, String currentLineField, int iterator, int basicFieldsCount, FieldType type) {
        if (Strings.isInteger(currentLineField)) {
            item.addAttribute(type.getColumnName(), currentLineField);
        } else {
            // The column name, basicFieldsCount and the current column index are passed as the
            // message arguments, in that order.
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_COLUMN_BAD_INT_FORMAT_ROW_COL, type.getColumnName(), basicFieldsCount, iterator);
        }
    }

    /**
     * Returns the next unread column: one past iterator in split mode, or iterator plus the number
     * of comma-separated references in the header otherwise. currentLineFields must hold that many
     * cells from iterator onward.
     */
    public int addColumnMarcValueToImportItem(String fieldValue, ImportItem item, String[] currentLineFields, int iterator) {
        String currentValue = currentLineFields[iterator];
        if (fieldValue.endsWith(HEADER_FIELD_DATAFIELD_SPLITTER_STRING)) {
            splitContentValueAndCreateDataFieldForEachOne(item.getMarc(), fieldValue, currentValue);
            iterator++;
        } else {
            String[] fieldValueHeaderArray = fieldValue.split(HEADER_FIELD_SPLITTER_STRING);
            // The first reference carries the tag and the first subfield code. Later references
            // supply only a code, read from their second character.
            iterator = splitHeaderValueAndCreateSubfieldForeachCode(iterator, currentLineFields, item.getMarc(), fieldValueHeaderArray, fieldValueHeaderArray[0]);
        }
        return iterator;
    }

    private int splitHeaderValueAndCreateSubfieldForeachCode(int iterator, String[] currentLineFields, Record record, String[] fieldValuesArray, String fieldValueHeaderAfterSplitting) {
        boolean subFieldAllowsPreviousDatafield = false;
        // The '+' is removed before the reference is parsed, so the parsed tag and code never
        // contain it.
        if(fieldValueHeaderAfterSplitting.contains(SUBFIELD_PREVIOUS_DATAFIELD)){
            fieldValueHeaderAfterSplitting = fieldValueHeaderAfterSplitting.replace(SUBFIELD_PREVIOUS_DATAFIELD,"");
            subFieldAllowsPreviousDatafield = true;
        }
        MarcFieldRef marcField = new MarcFieldRef(fieldValueHeaderAfterSplitting);
        DataField itemDataField = null;
        if (!subFieldAllowsPreviousDatafield)
            itemDataField = createNewDataField(marcField);
        if(fieldValuesArray.length > 1){
            // With several subfield references, the first one may create the field and every later
            // one must find that field in the record by tag. Forcing the flag makes all of them
            // attach to the same field.
            subFieldAllowsPreviousDatafield = true;
        }
        for (int i = 0; i < fieldValuesArray.length; i++) {
            char currentSubfieldCode;
            if (i == 0)
                currentSubfieldCode = marcField.getCode();
            else
                currentSubfieldCode = fieldValuesArray[i].charAt(1);

            // Each reference consumes the next cell in order. For a header with three references
            // starting at column 4, cells 4, 5 and 6 are read and 7 is returned.
            String currentValue = currentLineFields[iterator];
            itemDataField = addOrCreateDatafield(record, marcField, currentValue, itemDataField, currentSubfieldCode, subFieldAllowsPreviousDatafield);
            iterator++;
        }
        return iterator;
    }

    private void splitContentValueAndCreateDataFieldForEachOne(Record record, String firstFieldAfterSplitting, String currentValue) {
        // Header form is "<ref><sep>]": the second-to-last character is the value separator and
        // everything before the last two characters is the field reference. For example "650a;]"
        // splits on ';' with reference "650a".
        char splitterValueCharacter = firstFieldAfterSplitting.charAt(firstFieldAfterSplitting.length() - 2);
        String[] valuesArray = Strings.split(currentValue, splitterValueCharacter);
        String marcTag = firstFieldAfterSplitting.substring(0, firstFieldAfterSplitting.length() - 2);
        MarcFieldRef marcField = new MarcFieldRef(marcTag);
        // Empty pieces are skipped. Each remaining piece becomes its own data field with blank
        // indicators, holding one subfield whose code comes from the reference.
        for (String s : valuesArray) {
            if(!Strings.isEmpty(s)){
                DataField itemDataField = createNewDataField(marcField);
                addSubfieldValue(itemDataField, marcField.getCode(), s);
                record.addVariableField(itemDataField);
            }
        }
    }

    /**
     * Returns the field that received the value, so the caller can pass it back in for the next
     * subfield. Callers passing false must supply a non-null itemDataField, because that field is
     * filled and then added to the record.
     */
    public DataField addOrCreateDatafield(Record record, MarcFieldRef marcField, String currentValue, DataField itemDataField, char currentSubfieldCode, boolean subFieldBelongsToPreviousDatafield) {
        boolean addDatafield = false;
        List<String> dataFieldsRepeated =  new ParseSplitSeparatorValues().splitWithEscapeChar(currentValue, SEPARATOR_DATAFIELD_REPEATED.charAt(0));
        // More than one '#' piece means the value spans several occurrences of the tag, so it is
        // handed to the positional logic.
        if(dataFieldsRepeated.size() > 1) {
            itemDataField = addDataFieldRepeated(record, marcField, itemDataField, currentSubfieldCode, dataFieldsRepeated, subFieldBelongsToPreviousDatafield);
        }else{
            if(subFieldBelongsToPreviousDatafield) {
                // Without '#', a subfield that belongs to a previous field always goes to the
                // first field with this tag, index 0.
                itemDataField = getDataFieldAssociated(record, marcField, 0);
                if(itemDataField == null){
                    //First time case
                    itemDataField = createNewDataField(marcField);
                    addDatafield = true;
                }
            }else{
                addDatafield = true;
            }
            addSubfieldsRepeated(itemDataField, currentSubfieldCode, dataFieldsRepeated.get(0));
            if(addDatafield) {
                record.addVariableField(itemDataField);
            }
        }
        return itemDataField;
    }

    private DataField addDataFieldRepeated(Record record, MarcFieldRef marcField, DataField itemDataField, char currentSubfieldCode, List<String> dataFieldsRepeated, boolean belongsToPreviousDatafield) {
        for (int i = 0;i<dataFieldsRepeated.size();i++) {
            String value = dataFieldsRepeated.get(i);
            if(Strings.isEmpty(value)){
                //Just move on index to the next occurrence of value
                itemDataField = getDataFieldAssociated(record, marcField, i);
                if(itemDataField == null){
                    itemDataField = createNewDataField(marcField);
                    record.addVariableField(itemDataField);
                }
                continue;
            }else {
                boolean addDatafield = false;
                if (belongsToPreviousDatafield) {
                    // Piece i attaches to the i-th existing field with this tag. For example,
                    // "x#y" with code b and two existing fields adds b=x to the first and b=y to
                    // the second.
                    itemDataField = getDataFieldAssociated(record, marcField, i);
                    if (itemDataField == null) {
                        //First time case
                        itemDataField = createNewDataField(marcField);
                        addDatafield = true;
                    }
                } else {
                    // When not attaching to previous fields, each non-empty piece gets a brand-new
                    // field appended to the record.
                    itemDataField = createNewDataField(marcField);
                    addDatafield = true;
                }
                if (addDatafield)
                    record.addVariableField(itemDataField);
            }
            addSubfieldsRepeated(itemDataField, currentSubfieldCode, value);
        }
        // Returns the field used for the last piece, which is what the caller continues with.
        return itemDataField;
    }

    private DataField getDataFieldAssociated(Record record, MarcFieldRef marcFieldRef, int index) {
        // Positions count only fields carrying this tag, in record order. An index past the end
        // yields null, so the caller creates the field.
        List<VariableField> variableFieldList = record.getVariableFields(marcFieldRef.getTag());
        DataField itemDataField = null;
        if(!variableFieldList.isEmpty() && variableFieldList.size() >index)
            itemDataField = (DataField) variableFieldList.get(index);
        return itemDataField;
    }

    private void addSubfieldsRepeated(DataField itemDataField, char currentSubfieldCode, String value) {
        List<String> subFieldsRepeated = new ParseSplitSeparatorValues().splitWithEscapeChar(value, SEPARATOR_SUBFIELD_REPEATED.charAt(0));
        // With several '|' pieces, one subfield is added per piece, empty ones included. Otherwise
        // the value is added unsplit as a single subfield.
        if(subFieldsRepeated.size()>1){
            for(String subField: subFieldsRepeated){
                addSubfieldValue(itemDataField, currentSubfieldCode, subField);
            }
        }else{
            addSubfieldValue(itemDataField, currentSubfieldCode, value);
        }
    }

    private void addSubfieldValue(DataField itemDataField, char code, String s) {
        Subfield itemSubfield = factory.newSubfield(code, s);
        itemDataField.addSubfield(itemSubfield);
    }

    /**
     * The new field is not attached to the record; each caller decides when to add it.
     */
    private DataField createNewDataField(MarcFieldRef marcField) {
        DataField itemDataField;
        itemDataField = factory.newDataField();
        itemDataField.setTag(marcField.getTag());
        itemDataField.setIndicator1(' ');
        itemDataField.setIndicator2(' ');
        return itemDataField;
    }
}
