/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Leader;
import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;

public class RecordImpl implements Record {

    private static final long serialVersionUID = 1L;

    private static final String CONTROL_NUMBER_TAG = "001";

    private Leader leader;
    private List<ControlField> controlFields = new ArrayList<ControlField>();
    private List<DataField> dataFields = new ArrayList<DataField>();

    public RecordImpl() {
    }

    public RecordImpl(Leader leader) {
        this.leader = leader;
    }

    @Override
    public Leader getLeader() {
        return leader;
    }

    @Override
    public void setLeader(Leader leader) {
        this.leader = leader;
    }

    @Override
    public String getControlNumber() {
        VariableField field = getVariableField(CONTROL_NUMBER_TAG);
        return field instanceof ControlField ? ((ControlField) field).getData() : null;
    }

    @Override
    public List<ControlField> getControlFields() {
        return controlFields;
    }

    /**
     * Replaces the control fields (used by property models that write the whole list).
     */
    public void setControlFields(List<ControlField> controlFields) {
        this.controlFields = controlFields == null ? new ArrayList<ControlField>() : controlFields;
    }

    @Override
    public List<DataField> getDataFields() {
        return dataFields;
    }

    /**
     * Replaces the data fields (used by property models that write the whole list).
     */
    public void setDataFields(List<DataField> dataFields) {
        this.dataFields = dataFields == null ? new ArrayList<DataField>() : dataFields;
    }

    @Override
    public VariableField getVariableField(String tag) {
        for (VariableField field : getVariableFields()) {
            if (tag != null && tag.equals(field.getTag())) {
                return field;
            }
        }
        return null;
    }

    @Override
    public List<VariableField> getVariableFields(String tag) {
        List<VariableField> result = new ArrayList<VariableField>();
        for (VariableField field : getVariableFields()) {
            if (tag != null && tag.equals(field.getTag())) {
                result.add(field);
            }
        }
        return result;
    }

    @Override
    public List<VariableField> getVariableFields() {
        List<VariableField> result = new ArrayList<VariableField>(controlFields.size() + dataFields.size());
        result.addAll(controlFields);
        result.addAll(dataFields);
        return result;
    }

    /**
     * Control fields go to the control fields list, data fields to the end of the data fields list.
     */
    @Override
    public void addVariableField(VariableField field) {
        if (field instanceof ControlField) {
            controlFields.add((ControlField) field);
        } else if (field instanceof DataField) {
            dataFields.add((DataField) field);
        } else if (field != null) {
            throw new IllegalArgumentException("Unknown kind of field: " + field.getClass().getName());
        }
    }

    @Override
    public void removeVariableField(VariableField field) {
        if (field == null) {
            return;
        }
        if (!removeSame(controlFields, field)) {
            removeSame(dataFields, field);
        }
    }

    @Override
    public void removeVariableFieldById(VariableField field) {
        if (field == null || field.getId() == null) {
            removeVariableField(field);
            return;
        }
        if (!removeById(controlFields, field.getId())) {
            removeById(dataFields, field.getId());
        }
    }

    private static boolean removeSame(List<? extends VariableField> fields, VariableField field) {
        for (Iterator<? extends VariableField> it = fields.iterator(); it.hasNext();) {
            if (it.next() == field) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static boolean removeById(List<? extends VariableField> fields, Long id) {
        for (Iterator<? extends VariableField> it = fields.iterator(); it.hasNext();) {
            if (id.equals(it.next().getId())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LEADER ").append(leader);
        for (VariableField field : getVariableFields()) {
            sb.append('\n').append(field);
        }
        return sb.toString();
    }
}
