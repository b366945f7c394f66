/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import java.util.Iterator;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Leader;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.impl.LeaderImpl;

/**
 * Whole-record helpers: deep copy and removal of empty fields and subfields.
 */
public final class MarcRecord {

    private MarcRecord() {
    }

    /**
     * @return a deep copy of the record (leader, fields, subfields, ids and payloads), sharing no
     *         mutable object with it; null for null
     */
    public static Record copyOf(Record source) {
        if (source == null) {
            return null;
        }
        MarcFactory factory = MarcFactory.newInstance();
        Record copy = factory.newRecord();
        copy.setLeader(copyOf(source.getLeader()));
        for (ControlField cf : source.getControlFields()) {
            ControlField cfCopy = factory.newControlField(cf.getTag(), cf.getData());
            cfCopy.setId(cf.getId());
            copy.addVariableField(cfCopy);
        }
        for (DataField df : source.getDataFields()) {
            DataField dfCopy = factory.newDataField(df.getTag(), df.getIndicator1(), df.getIndicator2());
            dfCopy.setId(df.getId());
            for (Subfield sf : df.getSubfields()) {
                Subfield sfCopy = factory.newSubfield(sf.getCode(), sf.getData());
                sfCopy.setId(sf.getId());
                sfCopy.setPayload(sf.getPayload());
                dfCopy.addSubfield(sfCopy);
            }
            copy.addVariableField(dfCopy);
        }
        return copy;
    }

    private static Leader copyOf(Leader leader) {
        if (leader == null) {
            return null;
        }
        return new LeaderImpl(leader.toString());
    }

    /**
     * Removes the data fields that hold no data: no subfields, or only subfields whose data is
     * null or blank.
     *
     * @return true if a field was removed
     */
    public static boolean cleanEmptyDataFields(Record record) {
        if (record == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<DataField> it = record.getDataFields().iterator(); it.hasNext();) {
            if (isEmpty(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Removes the subfields whose data is null or blank.
     *
     * @return true if a subfield was removed
     */
    public static boolean cleanEmptySubfields(DataField dataField) {
        if (dataField == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<Subfield> it = dataField.getSubfields().iterator(); it.hasNext();) {
            if (isEmpty(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static boolean isEmpty(DataField dataField) {
        for (Subfield subfield : dataField.getSubfields()) {
            if (!isEmpty(subfield)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isEmpty(Subfield subfield) {
        return subfield.getData() == null || subfield.getData().trim().isEmpty();
    }
}
