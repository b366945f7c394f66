/*
 * Converts an ImportItem into one string per header, matched by position. Each header title is
 * first tried as a MARC field reference after removing "+"; if it parses, the column is filled
 * from that tag's subfields, otherwise from the item's attributes named by the title. Repeated
 * values are joined with "#" and repeated subfields inside one field with "|", and those
 * characters and backslash are escaped with a preceding backslash so the separators stay
 * distinguishable. A column with no values becomes an empty string.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.utils.Args;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.marc4j.utils.MarcFieldRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For processing marcRecord in headerColumns
 */
class ImportItemProcessorImpl implements ImportItemProcessor {
    private static final Logger log = LoggerFactory.getLogger(ImportItemProcessorImpl.class);

    @Override
    public String[] processImportItem(final List<CSVHeader> csvHeaders, final ImportItem item) {
        Args.requireNonNull(csvHeaders, "csvHeaders");
        Args.requireNonNull(item, "item");

        // Entry i is filled from the i-th header, so the array length matches the header count.
        String[] csvColumns = new String[csvHeaders.size()];
        final Iterator<CSVHeader> headersIterator = csvHeaders.iterator();

        applySelectorsToImportItem(item, csvColumns, headersIterator);
        return csvColumns;
    }

    private void applySelectorsToImportItem(final ImportItem item, final String[] csvLine,
                                            final Iterator<CSVHeader> headersIterator) {
        if (log.isDebugEnabled()) {
            log.debug("applySelectorsToImportItem with item {}", item);
        }
        int i = 0;

        while (headersIterator.hasNext()) {
            final StringBuilder buffer = new StringBuilder();
            // Lookups use the header title, not its reference.
            final String header = headersIterator.next().getTitle();
            final MarcFieldRef marcFieldRef = getMarcFieldRefValue(header);
            if (marcFieldRef == null) {
                addAttributesValue(item, buffer, header);
            } else {
                addMarcSubfieldValues(item, buffer, marcFieldRef);
            }
            csvLine[i] = getBufferValue(buffer);
            i++;
        }
    }

    private MarcFieldRef getMarcFieldRefValue(final String columnTitle) {
        try {
            // Every "+" is removed; a title that is not a valid reference makes the constructor
            // throw IllegalArgumentException, and the null returned here sends the column to the
            // attribute lookup.
            return new MarcFieldRef(columnTitle.replace(ImportItemProcessor.SUBFIELD_PREVIOUS_DATAFIELD, ""));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private void addAttributesValue(ImportItem item, StringBuilder buffer, String header) {
        for (final Attribute attribute: item.getAttributes(header)) {
            extractAttributeValue(buffer, attribute);
        }
    }

    private void addMarcSubfieldValues(ImportItem item, StringBuilder buffer, MarcFieldRef marcFieldRef){
        List<VariableField> dataFieldsList = item.getMarc().getVariableFields(marcFieldRef.getTag());
        // If no field with the tag has the subfield code, the column stays empty instead of
        // holding bare "#" separators.
        final boolean containSubfield = checkContainSubfield(dataFieldsList, marcFieldRef.getCode());

        if(containSubfield) {
            int i = 0;
            for (VariableField dataField : dataFieldsList) {
                final List<Subfield> subfields = ((DataField)dataField).getSubfields(marcFieldRef.getCode());
                final StringBuilder subfieldBuffer = extractSubfieldValue(subfields);
                buffer.append(subfieldBuffer);
                // A field lacking the subfield still takes a slot: for code a, fields holding a
                // "x", b "y" and a "z" give "x", then "x#", then "x##", then "x##z".
                if (i < dataFieldsList.size() - 1) {
                    buffer.append(SEPARATOR_VALUE_REPEATED);
                }
                i++;
            }
        }
    }

    private String getBufferValue(final StringBuilder buffer) {
        // This makes the column "" rather than null for an item with no values.
        return (buffer.length() > 0) ? buffer.toString() : "";
    }

    private void extractAttributeValue(final StringBuilder buffer, final Attribute attribute) {
        // Separators go only between values, so attribute values "a", null, "b" give "a##b"; a
        // null first value leaves the buffer empty, and the next value gets no separator before
        // it.
        if (buffer.length() > 0) {
            buffer.append(SEPARATOR_VALUE_REPEATED);
        }
        // Backslash is escaped first so the backslashes added for "#" are not doubled: "a#b"
        // becomes "a\#b". Attribute values do not get "|" escaped.
        buffer.append(Optional.ofNullable(attribute.getValue())
                .map(s -> escape(s, "\\"))
                .map(s -> escape(s, SEPARATOR_VALUE_REPEATED))
                .orElse(""));
    }

    private boolean checkContainSubfield(final List<VariableField> dataFieldsList, final char code) {
        for (final VariableField field : dataFieldsList) {
            final DataField dataField = (DataField)field;
            if (!dataField.getSubfields(code).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private StringBuilder extractSubfieldValue(final List<Subfield> subfields) {
        final StringBuilder subfieldBuffer = new StringBuilder();

        for (final Subfield subfield : subfields) {
            // Two subfields "x" and "y|z" give "x|y\|z": the second gets a "|" separator and its
            // own "|" is escaped.
            if (subfieldBuffer.length() > 0) {
                subfieldBuffer.append(SEPARATOR_SUBFIELD_REPEATED);
            }
            String data = subfield.getData();
            data = escape(data, "\\");
            data = escape(data, SEPARATOR_VALUE_REPEATED);
            data = escape(data, SEPARATOR_SUBFIELD_REPEATED);

            subfieldBuffer.append(data);
        }
        return subfieldBuffer;
    }

    private String escape(final String data, final String escapedChar) {
        // String.replace substitutes every literal occurrence, with no regular-expression meaning.
        return data.replace(escapedChar, "\\" + escapedChar);
    }

}
