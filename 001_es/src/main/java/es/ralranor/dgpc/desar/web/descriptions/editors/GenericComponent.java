/*
 * A serializable holder that pairs a Wicket component with its MARC mapping POJO, its config POJO,
 * the data field it edits, a duplicate flag and the MarcListModel bound to it. getGenericComponent
 * builds one from a description model. It looks up the field by tag in the record, binds the
 * component to a new MarcListModel for that tag and subfield, and wraps everything with
 * isDuplicated set to false.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;

public class GenericComponent implements Serializable {

    private Component component;
    private MarcPOJO marcPOJO;
    private ComponentConfigPOJO componentConfigPOJO;
    /**
     * Set only by the full constructor and the setter; getGenericComponent always passes false.
     */
    private boolean isDuplicated;
    private DataField dataField;
    private MarcListModel marcModel;
    

    public GenericComponent() {
    }

    public GenericComponent(Component component, MarcPOJO marcPOJO, ComponentConfigPOJO componentConfigPOJO, DataField dataField, boolean isDuplicated, MarcListModel marcModel) {
        this.component = component;
        this.marcPOJO = marcPOJO;
        this.componentConfigPOJO = componentConfigPOJO;
        this.isDuplicated = isDuplicated;
        this.dataField = dataField;
        this.marcModel = marcModel;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public MarcPOJO getMarcPOJO() {
        return marcPOJO;
    }

    public void setMarcPOJO(MarcPOJO marcPOJO) {
        this.marcPOJO = marcPOJO;
    }

    public ComponentConfigPOJO getComponentConfigPOJO() {
        return componentConfigPOJO;
    }

    public void setComponentConfigPOJO(ComponentConfigPOJO componentConfigPOJO) {
        this.componentConfigPOJO = componentConfigPOJO;
    }

    public boolean isDuplicated() {
        return isDuplicated;
    }

    public void setIsDuplicated(boolean isDuplicated) {
        this.isDuplicated = isDuplicated;
    }

    public DataField getDataField() {
        return dataField;
    }

    public void setDataField(DataField dataField) {
        this.dataField = dataField;
    }

    public MarcListModel getMarcModel() {
        return marcModel;
    }

    public void setMarcModel(MarcListModel marcModel) {
        this.marcModel = marcModel;
    }

    /**
     * Reads only its arguments, never this object's fields, and returns a new instance.
     */
    public GenericComponent getGenericComponent(IModel<DescriptionDTO> model, Component component, MarcPOJO marcPOJO, ComponentConfigPOJO configPOJO) {

        Record record = model.getObject().getMarcRecord();
        // marc4j returns the first field with this tag, or null when there is none. The cast
        // expects a data field, so a control-field tag throws ClassCastException.
        DataField dataField = (DataField) (record.getVariableField(marcPOJO.getModelMarcfield()));
        MarcListModel marcModel = new MarcListModel(model, marcPOJO.getModelMarcfield(), marcPOJO.getModelMarcSubfield(), 0, 0);
        // This rebinds the caller's component as a side effect, even if the returned holder is
        // discarded.
        component.setDefaultModel(marcModel);
        GenericComponent genericComponent = new GenericComponent(component, marcPOJO, configPOJO, dataField, false, marcModel);
        return genericComponent;
    }

    @Override
    public String toString() {
        // The text leaves out marcModel.
        return "GenericComponent{" + "component=" + component + ", marcPOJO=" + marcPOJO + ", componentConfigPOJO=" + componentConfigPOJO + ", isDuplicated=" + isDuplicated + ", dataField=" + dataField + '}';
    }
}
