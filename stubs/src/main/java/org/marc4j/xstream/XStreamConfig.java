/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.xstream;

import java.util.ArrayList;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Leader;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.impl.ControlFieldImpl;
import org.marc4j.marc.impl.DataFieldImpl;
import org.marc4j.marc.impl.LeaderImpl;
import org.marc4j.marc.impl.RecordImpl;
import org.marc4j.marc.impl.SubfieldImpl;
import org.marc4j.marc.impl.VariableFieldImpl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

/**
 * XStream set-up for MARC records: short element names, tags, indicators and codes as
 * attributes, no storage ids, and the record classes allowed for reading.
 */
public final class XStreamConfig {

    private XStreamConfig() {
    }

    public static void registerMarcRecord(XStream xstream) {
        xstream.allowTypes(new Class[] { Record.class, Leader.class, ControlField.class, DataField.class, Subfield.class,
                RecordImpl.class, LeaderImpl.class, ControlFieldImpl.class, DataFieldImpl.class, SubfieldImpl.class,
                ArrayList.class });

        xstream.addDefaultImplementation(RecordImpl.class, Record.class);
        xstream.addDefaultImplementation(LeaderImpl.class, Leader.class);
        xstream.addDefaultImplementation(ControlFieldImpl.class, ControlField.class);
        xstream.addDefaultImplementation(DataFieldImpl.class, DataField.class);
        xstream.addDefaultImplementation(SubfieldImpl.class, Subfield.class);

        // the implementations are written under their interfaces' names, so these are the element names
        xstream.alias("marcRecord", Record.class);
        xstream.alias("controlField", ControlField.class);
        xstream.alias("dataField", DataField.class);
        xstream.alias("subfield", Subfield.class);

        xstream.omitField(VariableFieldImpl.class, "id");
        xstream.omitField(SubfieldImpl.class, "id");

        xstream.useAttributeFor(VariableFieldImpl.class, "tag");
        xstream.aliasAttribute(DataFieldImpl.class, "indicator1", "ind1");
        xstream.aliasAttribute(DataFieldImpl.class, "indicator2", "ind2");
        xstream.useAttributeFor(DataFieldImpl.class, "indicator1");
        xstream.useAttributeFor(DataFieldImpl.class, "indicator2");
        xstream.useAttributeFor(SubfieldImpl.class, "code");
        // the leader is written as its 24 characters: <leader>00000nam a2200000 a 4500</leader>
        xstream.registerConverter(new AbstractSingleValueConverter() {
            @Override
            public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
                return LeaderImpl.class.equals(type);
            }

            @Override
            public String toString(Object obj) {
                return ((LeaderImpl) obj).marshal();
            }

            @Override
            public Object fromString(String str) {
                return new LeaderImpl(str);
            }
        });
    }
}
