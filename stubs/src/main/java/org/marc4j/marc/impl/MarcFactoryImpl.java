/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;

public class MarcFactoryImpl extends MarcFactory {

    private static final long serialVersionUID = 1L;

    @Override
    public Record newRecord() {
        return new RecordImpl(new LeaderImpl());
    }

    @Override
    public ControlField newControlField() {
        return new ControlFieldImpl();
    }

    @Override
    public ControlField newControlField(String tag) {
        return new ControlFieldImpl(tag, null);
    }

    @Override
    public ControlField newControlField(String tag, String data) {
        return new ControlFieldImpl(tag, data);
    }

    @Override
    public DataField newDataField() {
        return new DataFieldImpl();
    }

    @Override
    public DataField newDataField(String tag, char ind1, char ind2) {
        return new DataFieldImpl(tag, ind1, ind2);
    }

    @Override
    public Subfield newSubfield() {
        return new SubfieldImpl();
    }

    @Override
    public Subfield newSubfield(char code) {
        return new SubfieldImpl(code, null);
    }

    @Override
    public Subfield newSubfield(char code, String data) {
        return new SubfieldImpl(code, data);
    }
}
