/*
 * Builds the editors for a group of MARC datafields from a JSON init string. Component
 * configurations are grouped by datafield tag, and each occurrence of that tag in the record gets
 * one editor per configuration. When a subfield code repeats inside one occurrence, the extra
 * values become rows of the first editor built for it. Every wrapper is sent, by its configured
 * component class name, to a builder that either creates an editor or appends to an existing one.
 * All wrappers gather in one shared list that goes to createComponents together with the
 * repeatable flag, and duplicateComponent appends an empty datafield and builds blank editors for
 * it.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GlobalInitEditorPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.model.MarcDataFieldListModel;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericDatafieldRepeaterEditor extends AbstractGenericComponentDatafieldEditor {

    private static final Logger logger = LoggerFactory.getLogger(GenericDatafieldRepeaterEditor.class);

    /**
     * Holds the DescriptionDTO whose MARC record every editor and MarcListModel built here reads
     * and writes.
     */
    private IModel model;
    private boolean required;
    private String label;
    /**
     * Collects every wrapper that createNewComponent returns, including the ones for repeated
     * subfields, in the order they were built.
     */
    private List<GenericComponent> genericComponents;

    public GenericDatafieldRepeaterEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);
        this.model = model;
        this.required = required;
        this.label = label;
        genericComponents = new ArrayList<GenericComponent>();
    }


    /**
     * Groups the configurations by tag. For example, components for tags 245, 245 and 260 give
     * {245: [c1, c2], 260: [c3]}. Because the map is a HashMap, tags are later visited in hash
     * order, not in JSON order, while configurations of one tag keep their JSON order.
     */
    @Override
    public void init(String rawInitEditorValues) {
        logger.debug("rawInitEditorValues {}: ", rawInitEditorValues);

        GlobalInitEditorPOJO pojo = JSonEditorConfigurator.getInitEditorValues(rawInitEditorValues);

        Map<String, List<Configuration>> componentesConfig = new HashMap<String, List<Configuration>>();
        for (ComponentConfigPOJO componentConfigPOJO : pojo.getComponents()) {
            MarcPOJO marcPOJO = JSonEditorConfigurator.getMarcPOJO(componentConfigPOJO);
            // A missing tag yields null, and a new single-entry list is stored for it; otherwise
            // the configuration is appended to the list already stored.
            List<Configuration> currentConfiguration = componentesConfig.get(marcPOJO.getModelMarcfield());
            Configuration configuration = new Configuration(marcPOJO, componentConfigPOJO);
            if (currentConfiguration == null) {
                currentConfiguration = new ArrayList<Configuration>();
                currentConfiguration.add(configuration);
                componentesConfig.put(marcPOJO.getModelMarcfield(), currentConfiguration);
            } else {
                currentConfiguration.add(configuration);
            }

        }
        createComponentsByConfig(pojo, componentesConfig);
    }

    private void createComponentsByConfig(GlobalInitEditorPOJO pojo, Map<String, List<Configuration>> componentesConfig) {
        // Assumes the model object is a DescriptionDTO; any other object fails here with a
        // ClassCastException.
        Record record = ((DescriptionDTO) model.getObject()).getMarcRecord();
        GenericComponent genericComponent;

        for (Map.Entry<String, List<Configuration>> componentConfig : componentesConfig.entrySet()) {
            // Counts occurrences of the current tag from zero and restarts for each tag, so each
            // editor binds to the nth datafield with that tag.
            int dataFieldPosition = 0;

            MarcDataFieldListModel dataFieldListModel = new MarcDataFieldListModel((IModel) Model.of(record), componentConfig.getKey());

            // When the record has no datafield with this tag, one empty editor per configuration
            // is still built, bound to occurrence 0 with no DataField, so the form always shows
            // inputs for the tag.
            if (dataFieldListModel.getObject().size() == 0) {
                for (Configuration configuration : componentConfig.getValue()) {
                    genericComponent = createGenericComponent(null, configuration, null, dataFieldPosition, 0);
                    this.createNewComponent(genericComponent);
                }
            }

            for (VariableField field : dataFieldListModel.getObject()) {
                DataField dataFieldRecord = (DataField) field;

                for (Configuration configuration : componentConfig.getValue()) {
                    // Lists the subfields in this occurrence whose code matches the configured
                    // one; the list is empty when the subfield is absent.
                    List<Subfield> subfieldsListToDatafield = dataFieldRecord.getSubfields(configuration.getMarcPOJO().getModelMarcSubfield());
                    // Zero or one match gives one plain editor. The flag is reset because the same
                    // Configuration object is reused for every occurrence, and addSubfields may
                    // have left it set to true.
                    if (subfieldsListToDatafield.size() <= 1) {
                        configuration.setDuplicated(false);
                        genericComponent = createGenericComponent(null, configuration, dataFieldRecord, dataFieldPosition, 0);
                        this.createNewComponent(genericComponent);
                    } else {
                        this.addSubfields(configuration, dataFieldPosition, dataFieldRecord, subfieldsListToDatafield);
                    }
                }
                // Advances only after all configurations of this occurrence are handled, so every
                // editor of one datafield shares the same position.
                dataFieldPosition++;
            }
        }
        // Runs once, after every tag and occurrence has added its wrappers to the shared list.
        createComponents(genericComponents, pojo.getComponentRepeteable());
    }

    /**
     * The first matching subfield builds the base editor; each later one is marked duplicated and
     * carries that editor, so the builder adds a row to it. The loop index is the subfield
     * occurrence: three $a values give one editor with rows 0, 1 and 2. Configurations without
     * component config are skipped.
     */
    private void addSubfields(Configuration configuration, int dataFieldPosition, DataField dataFieldRecord,
                              List<Subfield> subfieldsListToDatafield) {
        int i = 0;
        GenericComponent genericComponent = null;
        for (Subfield sub : subfieldsListToDatafield) {
            if (i == 0) {
                if (configuration.getConfig() != null) {
                    configuration.setDuplicated(false);
                    genericComponent = createGenericComponent(null, configuration, dataFieldRecord, dataFieldPosition, i);
                    configuration.getMarcPOJO().setModelMarcSubfield(sub.getCode());
                    // The builders return the wrapper they were given, so genericComponent now
                    // holds the new editor used by the later iterations.
                    genericComponent = this.createNewComponent(genericComponent);
                }
            } else if (configuration.getConfig() != null) {
                configuration.setDuplicated(true);
                configuration.getMarcPOJO().setModelMarcSubfield(sub.getCode());
                // Passes the editor built for the first subfield, which the builder casts and
                // extends instead of creating a new one.
                GenericComponent duplicateComponent = createGenericComponent(genericComponent.getComponent(), configuration, dataFieldRecord, dataFieldPosition, i);
                this.createNewComponent(duplicateComponent);
            }
            i++;
        }
    }


    /**
     * Appends a new datafield with blank indicators and the tag of the first wrapper to the
     * record, then builds a fresh editor for each given wrapper. The list must not be empty, and
     * all its wrappers are treated as sharing the first one's tag.
     */
    @Override
    public List<GenericComponent> duplicateComponent(List<GenericComponent> genericComponents) {
        MarcFactory marcFactory = MarcFactory.newInstance();
        DataField newDataField = marcFactory.newDataField(genericComponents.get(0).getMarcPOJO().getModelMarcfield(), ' ', ' ');

        DescriptionDTO descriptionDTO = ((DescriptionDTO) model.getObject());
        descriptionDTO.getMarcRecord().addVariableField(newDataField);
        this.model.setObject(descriptionDTO);
        Record record = ((DescriptionDTO) this.model.getObject()).getMarcRecord();
        // Collects all occurrences of the tag after the append; their count is used as the
        // datafield position of every new editor.
        List<VariableField> f = record.getVariableFields(genericComponents.get(0).getMarcPOJO().getModelMarcfield());

        List<GenericComponent> componentsDuplicated = new ArrayList<GenericComponent>();
        for (GenericComponent comp : genericComponents) {

            // A new Configuration starts with isDuplicated false, so each builder creates a new
            // editor instead of adding a row to comp's editor.
            Configuration configuration = new Configuration(comp.getMarcPOJO(), comp.getComponentConfigPOJO());
            GenericComponent genericComponent = createGenericComponent(comp.getComponent(), configuration, null, f.size(), 0);
            componentsDuplicated.add(this.createNewComponent(genericComponent));
        }

        return componentsDuplicated;
    }


    /**
     * Binds a MarcListModel to the tag, the subfield code, the datafield occurrence and the
     * subfield occurrence. The wrapper copies the configuration's current duplicated flag, so
     * callers must set that flag before calling.
     */
    private GenericComponent createGenericComponent(Component component, Configuration configuration, DataField dataField,
                                                    int dataFieldNumOcurrence, int subfieldNumOcurrence) {
        MarcListModel marcModel =
                new MarcListModel(this.model, configuration.getMarcPOJO().getModelMarcfield(), configuration.getMarcPOJO().getModelMarcSubfield(),
                        dataFieldNumOcurrence, subfieldNumOcurrence);

        GenericComponent genericComponent = new GenericComponent(component, configuration.getMarcPOJO(), configuration.getConfig(), dataField,
                configuration.isDuplicated(), marcModel);
        return genericComponent;
    }

    /**
     * Chooses the builder by comparing the configured path with fully qualified editor class
     * names; any other value throws a RuntimeException. Every wrapper that gets built is added to
     * the shared list.
     */
    private GenericComponent createNewComponent(GenericComponent genericComponent) {
        GenericComponent component;
        String path = genericComponent.getComponentConfigPOJO().getComponentPath();
        if (path.equals(GenericLabelTextEditor.class.getName())) {
            component = this.addTextEditor(genericComponent);
        } else if (path.equals(GenericLabelTextAreaEditor.class.getName())) {
            component = this.addTextAreaEditor(genericComponent);
        } else if (path.equals(GenericLabelCheckBoxEditor.class.getName())) {
            component = this.addCheckboxEditor(genericComponent);
        } else if (path.equals(GenericDropDownChoiceEditor.class.getName())) {
            component = this.addDropDownChoiceEditor(genericComponent);
        } else if (path.equals(DisposalEditor.class.getName())) {
            component = this.addDisposalEditor(genericComponent);
        } else {
            throw new RuntimeException("El componente: " + path + " no existe");
        }
        genericComponents.add(component);
        return component;
    }


    /**
     * A duplicated wrapper casts its existing editor and adds a repeating-view row bound to the
     * wrapper's model. Otherwise a new editor takes the repeater's next child id, is configured
     * from the component config, enables its add button when repeatable, and links to the wrapper
     * both ways. In both cases the wrapper's MarcPOJO is replaced with the editor's init fields.
     */
    private GenericComponent addTextEditor(GenericComponent genericComponent) {
        GenericLabelTextEditor textComponent;
        if (genericComponent.isDuplicated()) {
            textComponent = (GenericLabelTextEditor) genericComponent.getComponent();
            textComponent.addToRepeatingView(genericComponent.getMarcModel(), genericComponent);
        } else {
            textComponent = new GenericLabelTextEditor(this.getRepeaterComponents().newChildId(), genericComponent.getMarcModel(), label, required);
            textComponent.setConfigPOJO(init(genericComponent.getComponentConfigPOJO(), textComponent));
            textComponent.addButton.setEnabled(textComponent.getRepeteable());
            genericComponent.setComponent(textComponent);
            textComponent.setGenericComponentAssociated(genericComponent);
        }
        genericComponent.setMarcPOJO(textComponent.getInitFields());

        return genericComponent;
    }

    /**
     * Follows the same duplicated-or-new steps as addTextEditor, for a text area.
     */
    private GenericComponent addTextAreaEditor(GenericComponent genericComponent) {
        GenericLabelTextAreaEditor textAreaComponent;
        if (genericComponent.isDuplicated()) {
            textAreaComponent = (GenericLabelTextAreaEditor) genericComponent.getComponent();
            textAreaComponent.addToRepeatingView(genericComponent.getMarcModel(), genericComponent);
        } else {
            textAreaComponent = new GenericLabelTextAreaEditor(this.getRepeaterComponents().newChildId(),
                    genericComponent.getMarcModel(), label, required);

            textAreaComponent.setConfigPOJO(init(genericComponent.getComponentConfigPOJO(), textAreaComponent));
            textAreaComponent.addButton.setEnabled(textAreaComponent.getRepeteable());
            genericComponent.setComponent(textAreaComponent);
            textAreaComponent.setGenericComponentAssociated(genericComponent);
        }

        genericComponent.setMarcPOJO(textAreaComponent.getInitFields());
        return genericComponent;
    }

    /**
     * Follows the same duplicated-or-new steps as addTextEditor, for a checkbox.
     */
    private GenericComponent addCheckboxEditor(GenericComponent genericComponent) {
        GenericLabelCheckBoxEditor checkBoxComponent;
        if (genericComponent.isDuplicated()) {
            checkBoxComponent = (GenericLabelCheckBoxEditor) genericComponent.getComponent();
            checkBoxComponent.addToRepeatingView(genericComponent.getMarcModel(), genericComponent);
        } else {
            checkBoxComponent = new GenericLabelCheckBoxEditor(this.getRepeaterComponents().newChildId(), genericComponent.getMarcModel(), label, required);
            checkBoxComponent.setConfigPOJO(init(genericComponent.getComponentConfigPOJO(), checkBoxComponent));

            checkBoxComponent.addButton.setEnabled(checkBoxComponent.getRepeteable());
            genericComponent.setComponent(checkBoxComponent);
            checkBoxComponent.setGenericComponentAssociated(genericComponent);
        }
        genericComponent.setMarcPOJO(checkBoxComponent.getInitFields());
        return genericComponent;
    }

    private GenericComponent addDropDownChoiceEditor(GenericComponent genericComponent) {
        GenericDropDownChoiceEditor dropDownComponent;
        if (genericComponent.isDuplicated()) {
            dropDownComponent = (GenericDropDownChoiceEditor) genericComponent.getComponent();
            dropDownComponent.addToRepeatingView(genericComponent.getMarcModel(), genericComponent);
        } else {
            dropDownComponent = new GenericDropDownChoiceEditor(this.getRepeaterComponents().newChildId(), genericComponent.getMarcModel(), label, required);
            dropDownComponent.setConfigPOJO(init(genericComponent.getComponentConfigPOJO(), dropDownComponent));
            // Loads the choices into the inner field after init has applied the configuration that
            // supplies them.
            dropDownComponent.getField().setChoices(dropDownComponent.getChoices());
            dropDownComponent.addButton.setEnabled(dropDownComponent.getRepeteable());
            genericComponent.setComponent(dropDownComponent);
            dropDownComponent.setGenericComponentAssociated(genericComponent);
        }
        genericComponent.setMarcPOJO(dropDownComponent.getInitFields());

        return genericComponent;
    }


    /**
     * Has no duplicated branch, so it always builds a new editor, and it keeps the wrapper's
     * MarcPOJO unchanged.
     */
    private GenericComponent addDisposalEditor(GenericComponent genericComponent) {
        DisposalEditor disposalEditor = new DisposalEditor(this.getRepeaterComponents().newChildId(), genericComponent.getMarcModel(), label, required);
        disposalEditor.init(genericComponent.getComponentConfigPOJO(), genericComponent.getMarcModel());
        genericComponent.setComponent(disposalEditor);
        return genericComponent;
    }

    /**
     * Pairs a MarcPOJO with its component config. The duplicated flag is changeable because one
     * instance is reused across occurrences and subfields and is set again before each wrapper is
     * built.
     */
    private static class Configuration {
        private MarcPOJO marcPOJO;
        private ComponentConfigPOJO config;
        private boolean isDuplicated = false;


        public Configuration(MarcPOJO marcPOJO, ComponentConfigPOJO config) {
            this.marcPOJO = marcPOJO;
            this.config = config;
        }

        public Configuration(MarcPOJO marcPOJO, ComponentConfigPOJO config, boolean isDuplicated) {
            this.marcPOJO = marcPOJO;
            this.config = config;
            this.isDuplicated = isDuplicated;
        }

        public MarcPOJO getMarcPOJO() {
            return marcPOJO;
        }

        public void setMarcPOJO(MarcPOJO marcPOJO) {
            this.marcPOJO = marcPOJO;
        }

        public ComponentConfigPOJO getConfig() {
            return config;
        }

        public void setConfig(ComponentConfigPOJO config) {
            this.config = config;
        }

        public boolean isDuplicated() {
            return isDuplicated;
        }

        public void setDuplicated(boolean duplicated) {
            isDuplicated = duplicated;
        }
    }
}
