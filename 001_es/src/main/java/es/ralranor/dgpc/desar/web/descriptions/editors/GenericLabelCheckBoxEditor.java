/*
 * Edits one MARC subfield through a checkbox that is set up from a JSON init string. init applies
 * the configuration for the components, then parses the label-field POJO and stops with a
 * RuntimeException when none is found. It then binds the child form:checkbox to a MarcModel
 * through GenericEditorInitializer. Next it sets the label and the add or remove buttons from the
 * POJO, adds duplicated subfields, and finally attaches a GenericComponent built from the same
 * init fields and configuration.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelFieldPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.utils.Strings;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericLabelCheckBoxEditor extends AbstractCheckBoxEditor {

    private static final Logger logger = LoggerFactory.getLogger(GenericLabelCheckBoxEditor.class);

    private IModel model;

    public GenericLabelCheckBoxEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);
        this.model = model;
        // Sets the starting button state before init runs; init resets it from the POJO's
        // repeatable flag.
        addButton.setEnabled(this.getRepeteable());
        removeButton.setEnabled(false);
        this.setLabelField(label);
    }

    /**
     * Parsing runs even when the string is empty, and a null POJO stops init with a
     * RuntimeException.
     */
    @Override
    public void init(String rawInitEditorValues) {
        logger.debug("rawInitEditorValues {}: ", rawInitEditorValues);

        if (!Strings.isEmpty(rawInitEditorValues)) {
            JSonEditorConfigurator.assignConfigForComponents(rawInitEditorValues, this);
        }

        GenericLabelFieldPOJO pojo = this.getInitEditorValues(rawInitEditorValues);
        if (pojo == null) {
            logger.error("Este editor generico de tipo GenericLabelCheckBoxEditor deberia tener valor de inicializacion, pero no se han encontrado");
            throw new RuntimeException("El editor generico de tipo GenericLabelCheckBoxEditor deberia tener valor de inicializacion, pero no se han encontrado");
        }

        GenericEditorInitializer genericEditorInitializer = new GenericEditorInitializer();
        // Replaces the checkbox's default model with a MarcModel for the POJO's tag and subfield
        // code.
        genericEditorInitializer.init(pojo, this.get("form:checkbox"), model);


        // A null label in the POJO keeps the label passed to the constructor.
        if (pojo.getLabelField() != null) {
            this.setLabelField(pojo.getLabelField());
        }

        defineButtonsVisibility(pojo);

        // Runs after the repeatable flag is set and passes the POJO's component-repeatable value.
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


    private GenericLabelFieldPOJO getInitEditorValues(Object rawInitEditorValues) {
        return new JsonResolver<GenericLabelFieldPOJO>().getPOJO(rawInitEditorValues, GenericLabelFieldPOJO.class);
    }

}
