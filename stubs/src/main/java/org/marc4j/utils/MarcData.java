/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data-level helpers on fields and subfields.
 */
public final class MarcData {

    private static final Logger log = LoggerFactory.getLogger(MarcData.class);

    /** A placeholder of a dynamic expression: "{}", "{a}", "{245$a}" or "{001}". */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]*)\\}");

    private MarcData() {
    }

    /**
     * Sets the data of the first subfield of the code, or adds a new subfield when there is none.
     *
     * @return the subfield that holds the data
     */
    public static Subfield addOrUpdateSubfield(DataField dataField, char code, String data) {
        Subfield subfield = dataField.getSubfield(code);
        if (subfield == null) {
            subfield = MarcFactory.newInstance().newSubfield(code, data);
            dataField.addSubfield(subfield);
        } else {
            subfield.setData(data);
        }
        return subfield;
    }

    /**
     * Removes what the references name: a reference without code removes every field of the tag,
     * one with code removes those subfields from the fields of the tag, and a data field left
     * without subfields goes too. A null list removes nothing.
     */
    public static void removeMarcFields(Record record, List<MarcFieldRef> refs) {
        if (record == null || refs == null) {
            return;
        }
        for (MarcFieldRef ref : refs) {
            if (!ref.hasCode()) {
                for (VariableField field : record.getVariableFields(ref.getTag())) {
                    record.removeVariableField(field);
                }
                continue;
            }
            for (Iterator<DataField> it = record.getDataFields().iterator(); it.hasNext();) {
                DataField dataField = it.next();
                if (!ref.getTag().equals(dataField.getTag())) {
                    continue;
                }
                dataField.getSubfields().removeIf(subfield -> subfield.getCode() == ref.getCode());
                if (dataField.getSubfields().isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Resolves a dynamic expression for a subfield. Placeholders, as in the program's other
     * formats: "{}" is the subfield's own data, "{a}" the data of the first subfield a of the same
     * data field, "{245$a}" the first subfield a of the first 245 field of the record, "{001}" the
     * data of that control field (or of the whole first field of the tag). A placeholder with no
     * value gives "", other text is kept as it is.
     */
    public static String getSubfieldDataFormatted(String expression, Subfield where, Record record) {
        if (expression == null) {
            return null;
        }
        DataField owner = findOwner(record, where);
        Matcher m = PLACEHOLDER.matcher(expression);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = resolve(m.group(1).trim(), where, owner, record);
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(sb);
        if (log.isDebugEnabled()) {
            log.debug("getSubfieldDataFormatted({}) = {}", expression, sb);
        }
        return sb.toString();
    }

    private static String resolve(String key, Subfield where, DataField owner, Record record) {
        if (key.isEmpty()) {
            return where.getData();
        }
        if (key.length() == 1) {
            Subfield sibling = owner == null ? null : owner.getSubfield(key.charAt(0));
            return sibling == null ? null : sibling.getData();
        }
        if (record == null || !MarcFieldRef.isMarcFieldRef(key)) {
            log.warn("getSubfieldDataFormatted() - unknown placeholder '{}'", key);
            return null;
        }
        MarcFieldRef ref = MarcFieldRef.of(key);
        VariableField field = record.getVariableField(ref.getTag());
        if (field instanceof ControlField) {
            return ((ControlField) field).getData();
        }
        if (field instanceof DataField) {
            DataField dataField = (DataField) field;
            if (ref.hasCode()) {
                Subfield subfield = dataField.getSubfield(ref.getCode());
                return subfield == null ? null : subfield.getData();
            }
            StringBuilder all = new StringBuilder();
            for (Subfield subfield : dataField.getSubfields()) {
                if (subfield.getData() != null) {
                    all.append(all.length() > 0 ? " " : "").append(subfield.getData());
                }
            }
            return all.toString();
        }
        return null;
    }

    private static DataField findOwner(Record record, Subfield subfield) {
        if (record == null || subfield == null) {
            return null;
        }
        for (DataField dataField : record.getDataFields()) {
            for (Subfield candidate : dataField.getSubfields()) {
                if (candidate == subfield) {
                    return dataField;
                }
            }
        }
        return null;
    }
}
