/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;

/**
 * Fluent builder of records and data fields. Each {@link #get()} gives a new builder; it works on
 * the record given to {@link #record(Record)} (or a new one) and on the current data field.
 */
public final class MarcBuilder {

    private final MarcFactory factory = MarcFactory.newInstance();

    private Record record;
    private DataField dataField;

    private MarcBuilder() {
    }

    public static MarcBuilder get() {
        return new MarcBuilder();
    }

    /**
     * Works on this record instead of a new one.
     */
    public MarcBuilder record(Record record) {
        this.record = record;
        return this;
    }

    /**
     * Sets the control field of the tag on the record: the data of the existing one is replaced,
     * or a new one is added.
     */
    public MarcBuilder newControlField(String tag, String data) {
        Record target = currentRecord();
        VariableField existing = target.getVariableField(tag);
        if (existing instanceof ControlField) {
            ((ControlField) existing).setData(data);
        } else {
            target.addVariableField(factory.newControlField(tag, data));
        }
        return this;
    }

    /**
     * Starts a new data field with blank indicators (added to the record if one was given).
     */
    public MarcBuilder newDataField(String tag) {
        return newDataField(tag, ' ', ' ');
    }

    /**
     * Starts a new data field (added to the record if one was given).
     */
    public MarcBuilder newDataField(String tag, char ind1, char ind2) {
        this.dataField = factory.newDataField(tag, ind1, ind2);
        if (record != null) {
            record.addVariableField(dataField);
        }
        return this;
    }

    /**
     * Works on this data field: the next subfields are added to it.
     */
    public MarcBuilder datafield(DataField dataField) {
        this.dataField = dataField;
        return this;
    }

    /**
     * Adds a subfield to the current data field.
     */
    public MarcBuilder addSubfield(char code, String data) {
        if (dataField == null) {
            throw new IllegalStateException("No data field to add the subfield $" + code + " to: call newDataField or datafield first");
        }
        dataField.addSubfield(factory.newSubfield(code, data));
        return this;
    }

    /**
     * @return the current data field
     */
    public DataField buildDatafield() {
        if (dataField == null) {
            throw new IllegalStateException("No data field built: call newDataField or datafield first");
        }
        return dataField;
    }

    /**
     * @return the record worked on (a new empty one if none was given nor built)
     */
    public Record build() {
        return currentRecord();
    }

    private Record currentRecord() {
        if (record == null) {
            record = factory.newRecord();
        }
        return record;
    }
}
