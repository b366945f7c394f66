package org.elbetor.commons.marc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;

/**
 * Lectura de valores de un registro MARC.
 */
public final class MarcRecordUtils {

    /**
     * A MARC label: tag and optional subfield code, "245$a", "245a" or "245".
     */
    private static final Pattern LABEL = Pattern.compile("([0-9A-Za-z]{3})(?:\\$?([0-9a-zA-Z]))?");

    private MarcRecordUtils() {
    }

    /**
     * The values under a MARC label, in record order: for "245$a" (or "245a") the data of every
     * subfield a of every 245; for "245" the subfields of each 245 joined by a blank, one value per
     * field; for a control field its data. A text that is no MARC label, or a null record, gives an
     * empty list.
     */
    public static List<String> getLabelValues(Record record, String label) {
        List<String> values = new ArrayList<String>();
        if (record == null || label == null) {
            return values;
        }
        // The label is trimmed, and the whole text must match: " 245$a " works, "245$ab" gives an
        // empty list.
        Matcher m = LABEL.matcher(label.trim());
        if (!m.matches()) {
            return values;
        }
        String tag = m.group(1);
        // Group 2 is null when the label has no subfield code.
        String code = m.group(2);
        for (VariableField field : record.getVariableFields(tag)) {
            // A label with a subfield code gives nothing for a control field, which has no
            // subfields.
            if (field instanceof ControlField) {
                if (code == null && ((ControlField) field).getData() != null) {
                    values.add(((ControlField) field).getData());
                }
            } else if (field instanceof DataField) {
                DataField dataField = (DataField) field;
                if (code != null) {
                    // The pattern allows exactly one character for the code.
                    for (Subfield subfield : dataField.getSubfields(code.charAt(0))) {
                        if (subfield.getData() != null) {
                            values.add(subfield.getData());
                        }
                    }
                } else {
                    String joined = joinSubfields(dataField, " ");
                    // A field whose subfields are all blank adds no value, so the list can have
                    // fewer entries than fields.
                    if (!joined.isEmpty()) {
                        values.add(joined);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Every value of the record as text, one line per field: "TAG data" for control fields and
     * "TAG $a data $b data" for data fields; empty for a null record.
     */
    public static String getAllSubfieldValues(Record record) {
        if (record == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Control fields come first, then data fields, each group in record order.
        for (ControlField field : record.getControlFields()) {
            appendLine(sb, field.getTag() + " " + (field.getData() == null ? "" : field.getData()));
        }
        for (DataField field : record.getDataFields()) {
            StringBuilder line = new StringBuilder(field.getTag());
            for (Subfield subfield : field.getSubfields()) {
                // A 245 with subfields a and b gives "245 $a Title $b Subtitle".
                line.append(" $").append(subfield.getCode()).append(' ')
                        .append(subfield.getData() == null ? "" : subfield.getData());
            }
            appendLine(sb, line.toString());
        }
        return sb.toString();
    }

    private static void appendLine(StringBuilder sb, String line) {
        // Newlines go only between lines, so there is no trailing newline.
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(line);
    }

    private static String joinSubfields(DataField field, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Subfield subfield : field.getSubfields()) {
            String data = subfield.getData();
            // Blank subfields are skipped and data is trimmed, so separators never double: "a", "
            // " and "b " join to "a b".
            if (data != null && !data.trim().isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(data.trim());
            }
        }
        return sb.toString();
    }

}
