/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.io.Serializable;
import java.util.List;

/**
 * A MARC record: a leader, its control fields and its data fields.
 */
public interface Record extends Serializable {

    Leader getLeader();

    void setLeader(Leader leader);

    /**
     * @return the data of the control number field (001), or null
     */
    String getControlNumber();

    /**
     * @return the record's own list of control fields (changes to it change the record)
     */
    List<ControlField> getControlFields();

    /**
     * @return the record's own list of data fields (changes to it change the record)
     */
    List<DataField> getDataFields();

    /**
     * @return the first field with the tag, or null
     */
    VariableField getVariableField(String tag);

    /**
     * @return a new list with the fields of the tag, in record order
     */
    List<VariableField> getVariableFields(String tag);

    /**
     * @return a new list with every field, control fields first
     */
    List<VariableField> getVariableFields();

    void addVariableField(VariableField field);

    /**
     * Removes this very field instance.
     */
    void removeVariableField(VariableField field);

    /**
     * Removes the field that has the same id as the given one (fork member).
     */
    void removeVariableFieldById(VariableField field);
}
