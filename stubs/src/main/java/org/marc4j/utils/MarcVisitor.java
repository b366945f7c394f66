/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;

/**
 * Walks the subfields of a record's data fields in record order. The walk goes over copies of
 * the field and subfield lists, so the visitor may change the record while it runs.
 */
public final class MarcVisitor {

    /**
     * Receives each visited subfield with the data field that holds it.
     */
    @FunctionalInterface
    public interface ISubfieldVisitor {
        void onSubfield(DataField dataField, Subfield subfield);
    }

    private MarcVisitor() {
    }

    /**
     * Visits every subfield of every data field; a null record visits nothing.
     */
    public static void visit(Record record, ISubfieldVisitor visitor) {
        if (record == null) {
            return;
        }
        for (DataField dataField : new ArrayList<DataField>(record.getDataFields())) {
            for (Subfield subfield : new ArrayList<Subfield>(dataField.getSubfields())) {
                visitor.onSubfield(dataField, subfield);
            }
        }
    }

    /**
     * Visits the subfields that the label names: "245" (every subfield of 245), "245$a", or a
     * list such as "245$a,$b;246$a" (see {@link MarcFieldsRefsParser}). Subfields are visited
     * in record order.
     */
    public static void visit(Record record, String label, ISubfieldVisitor visitor) {
        final List<MarcFieldRef> refs = MarcFieldsRefsParser.parse(label);
        if (refs.isEmpty()) {
            return;
        }
        visit(record, (dataField, subfield) -> {
            if (matches(refs, dataField, subfield)) {
                visitor.onSubfield(dataField, subfield);
            }
        });
    }

    private static boolean matches(List<MarcFieldRef> refs, DataField dataField, Subfield subfield) {
        for (MarcFieldRef ref : refs) {
            if (ref.getTag().equals(dataField.getTag()) && (!ref.hasCode() || ref.getCode() == subfield.getCode())) {
                return true;
            }
        }
        return false;
    }
}
