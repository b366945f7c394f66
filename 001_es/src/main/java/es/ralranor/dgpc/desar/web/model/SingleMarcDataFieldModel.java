/*
 * Adapts a record model into a model of the one data field that carries a given tag, so a
 * component can edit that field on its own. The field is looked up lazily and cached in
 * currentSingleVariableField. If the record has no such field, a new empty field with the tag is
 * built but not added to the record. setObject removes the cached field from the record and adds
 * the new one in its place.
 */
package es.ralranor.dgpc.desar.web.model;

import es.ralranor.utils.Assert;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;
import org.marc4j.utils.MarcBuilder;

public class SingleMarcDataFieldModel implements IModel<DataField> {
    private final IModel<Record> recordModel;
    private final String tag;

    public SingleMarcDataFieldModel(IModel<Record> recordModel, String tag) {
        this.recordModel = recordModel;
        this.tag = tag;
    }

    /**
     * Filled by the first getObject call. detach only detaches the record model and does not clear
     * this, so later reads keep returning the same instance.
     */
    private DataField currentSingleVariableField;

    public DataField getObject() {
        if (null != currentSingleVariableField) {
            return currentSingleVariableField;
        } else {
            Record object = recordModel.getObject();
            Assert.notNull(object, "IModel<Record> must contain a not null object");
            currentSingleVariableField = getSingleVariableField(object, tag);
            if (null == currentSingleVariableField) {
                currentSingleVariableField = MarcBuilder.get().newDataField(tag).buildDatafield();
            }
            return currentSingleVariableField;
        }
    }

    public void setObject(DataField newVariableField) {
        Record record = recordModel.getObject();
        // This may be the freshly built empty field. A field with no id is removed by reference,
        // one with an id by its id.
        VariableField actualVariableField = getObject();
        if (actualVariableField != null) {
            if (actualVariableField.getId() == null) {
                record.removeVariableField(actualVariableField);
            } else {
                record.removeVariableFieldById(actualVariableField);
            }
        }
        currentSingleVariableField = newVariableField;
        record.addVariableField(newVariableField);
    }

    private DataField getSingleVariableField(Record record, String tag) {
        List variableFields = record.getVariableFields(tag);
        DataField result;
        // No match gives null, so getObject builds an empty field. Two or more matches are
        // rejected, because the model could not tell which one to edit.
        switch (variableFields.size()) {
            case 0:
                result = null;
                break;
            case 1:
                result = (DataField) variableFields.get(0);
                break;
            default:
                throw new IllegalArgumentException("This model can't be used if there are more than oner DataField of specified tag ('" + tag + "')");
        }
        return result;
    }

    public void detach() {
        recordModel.detach();
    }
}
