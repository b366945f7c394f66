/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.io.Serializable;

import org.marc4j.marc.impl.MarcFactoryImpl;

/**
 * Creates the MARC model objects.
 */
public abstract class MarcFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    public static MarcFactory newInstance() {
        return new MarcFactoryImpl();
    }

    /**
     * @return a record with a default leader and no fields
     */
    public abstract Record newRecord();

    public abstract ControlField newControlField();

    public abstract ControlField newControlField(String tag);

    public abstract ControlField newControlField(String tag, String data);

    /**
     * @return a data field without tag, with blank indicators and no subfields
     */
    public abstract DataField newDataField();

    public abstract DataField newDataField(String tag, char ind1, char ind2);

    public abstract Subfield newSubfield();

    public abstract Subfield newSubfield(char code);

    public abstract Subfield newSubfield(char code, String data);
}
