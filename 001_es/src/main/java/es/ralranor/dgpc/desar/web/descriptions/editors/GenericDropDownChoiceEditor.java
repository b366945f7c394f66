/*
 * Edits one MARC subfield through a drop-down list that is set up from a JSON init string. init
 * applies the configuration for the components, parses the label-field POJO, binds the inner
 * drop-down to a MarcModel through GenericEditorInitializer, then applies the label, the button
 * states, the duplicated subfields and the associated GenericComponent in that order. The
 * drop-down built by newFormComponent saves its selection as a string.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelFieldPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.utils.Strings;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericDropDownChoiceEditor extends AbstractDropDownChoiceEditor {

    private static final Logger logger = LoggerFactory.getLogger(GenericDropDownChoiceEditor.class);

    private IModel model;

    public GenericDropDownChoiceEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);

        this.model = model;
        // Sets the starting button state before init runs; init resets it from the POJO's
        // repeatable flag.
        addButton.setEnabled(this.getRepeteable());
        removeButton.setEnabled(false);
        this.setLabelField(label);
    }

    @Override
    public void init(String rawInitEditorValues) {
        logger.debug("rawInitEditorValues {}: ", rawInitEditorValues);

        // Configuration is applied only for a non-empty string. Parsing still runs afterwards, and
        // a null result stops init with a RuntimeException.
        if (!Strings.isEmpty(rawInitEditorValues)) {
            JSonEditorConfigurator.assignConfigForComponents(rawInitEditorValues, this);
        }

        GenericLabelFieldPOJO pojo = this.getInitEditorValues(rawInitEditorValues);
        if (pojo == null) {
            logger.error("Este editor generico de tipo GenericDropDownChoiceEditor deberia tener valor de inicializacion, pero no se han encontrado");
            throw new RuntimeException("El editor generico de tipo GenericDropDownChoiceEditor deberia tener valor de inicializacion, pero no se han encontrado");
        }

        GenericEditorInitializer genericEditorInitializer = new GenericEditorInitializer();
        // Replaces the default model of the child at path form:dropDownChoice with a MarcModel for
        // the POJO's tag and subfield.
        genericEditorInitializer.init(pojo, this.get("form:dropDownChoice"), model);


        // A null label in the POJO keeps the label passed to the constructor.
        if (pojo.getLabelField() != null) {
            this.setLabelField(pojo.getLabelField());
        }

        defineButtonsVisibility(pojo);

        // Runs after the button setup and passes the POJO's component-repeatable value.
        addSubfieldDuplicated(model, this, pojo.getInitFields(), this.getConfigPOJO(), pojo.getComponentRepeteable());

        GenericComponent genericComponent =
                new GenericComponent().getGenericComponent(model, this, pojo.getInitFields(), this.getConfigPOJO());
        this.setGenericComponentAssociated(genericComponent);
    }


    /**
     * The remove button is always disabled here; only the add button follows the repeatable flag.
     */
    private void defineButtonsVisibility(GenericLabelFieldPOJO pojo) {
        this.setRepeteable(pojo.getRepeteable());
        addButton.setEnabled(pojo.getRepeteable());
        removeButton.setEnabled(false);
    }

    @Override
    protected Component newFormComponent(String id, IModel model) {
        return new DropDownChoice(id, model, this.getChoices()) {

            @Override
            public void updateModel() {
                // The selection is stored as its string form, because the MARC subfield keeps
                // text; a null input clears it.
                final Object obj = getConvertedInput();
                this.setDefaultModelObject(obj == null ? null : obj.toString());
            }
        };
    }

    /**
     * Parses the raw string into a GenericLabelFieldPOJO; init treats a null result as missing
     * configuration.
     */
    private GenericLabelFieldPOJO getInitEditorValues(Object rawInitEditorValues) {
        return new JsonResolver<GenericLabelFieldPOJO>().getPOJO(rawInitEditorValues, GenericLabelFieldPOJO.class);
    }
}
