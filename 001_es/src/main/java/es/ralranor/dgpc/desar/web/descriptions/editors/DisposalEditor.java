/*
 * A label editor that wraps a DisposalField container. The constructor keeps the model and adds
 * the field. init resolves the raw init values through JsonResolver into a GenericLabelFieldPOJO
 * and fails hard if none results. It then lets GenericEditorInitializer configure the
 * DisposalField against the kept model, and it replaces the editor label when the POJO supplies
 * one. A second init overload applies a ComponentConfigPOJO to this editor and rebinds the field
 * to a given model.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelFieldPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.opac.web.components.browse.disposal.DisposalField;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisposalEditor extends AbstractLabelEditor{

	private static final Logger log = LoggerFactory.getLogger(DisposalEditor.class);
    
    /**
     * The model from the constructor; init(String) configures the disposal field against it.
     */
    private IModel model;
    private DisposalField disposalField;
    
    private MarcPOJO initFields;
    private String labelField;

    public DisposalEditor(String id, IModel model, String label, boolean isMandatory) {
        super(id, model, label, isMandatory);
        
        this.model = model;
        labelField = label;
        
        disposalField = new DisposalField("disposalContainer");
		add(disposalField);
        
        setLabelField(label);
        
    }
    
    /**
     * <p>Inicializa el componente con el valor recibido.</p>
     * <p>En Disposal la inicialización sirve además para rellenar el campo de disposición.</p> 
     * 
     * @param rawInitEditorValues
     */
    @Override
    public void init(String rawInitEditorValues) {
    	
    	log.info("rawInitEditorValues {}: ", rawInitEditorValues);
    	// The base editor is initialised first; a missing POJO then aborts with a
    	// RuntimeException, so the disposal field is never left unconfigured after a silent
    	// return.
    	super.init(rawInitEditorValues);
    	
    	GenericLabelFieldPOJO pojo = getInitEditorValues(rawInitEditorValues);
    	if (pojo == null) {
    		log.error("Este editor de tipo DisposalEditor deberia tener valor de inicializacion, pero no se han encontrado");
    		throw new RuntimeException("El editor de tipo DisposalEditor deberia tener valor de inicializacion, pero no se han encontrado");
    	}
    	
    	//inicializar el componente
    	GenericEditorInitializer genericEditorInitializer = new GenericEditorInitializer();
		genericEditorInitializer.init(pojo, disposalField, model);
		// The label from the init values overrides the one set in the constructor only when it is
		// non-null.
		if (pojo.getLabelField() != null) {
			super.setLabelEditor(pojo.getLabelField());
		}
    	
    }
    
    public void init(ComponentConfigPOJO componentConfigPOJO, IModel model) {
    	// Calls an inherited overload with this editor as target, then replaces the field's model.
    	// The argument is not stored in this.model, so a later init(String) still uses the
    	// constructor's model.
    	init(componentConfigPOJO, this);
		disposalField.setDefaultModel(model);
    }
    
    
    /**
     * Returns whatever JsonResolver yields for the raw value; init treats a null result as missing
     * init values.
     */
    private GenericLabelFieldPOJO getInitEditorValues(Object rawInitEditorValues) {
    	JsonResolver<GenericLabelFieldPOJO> resolver = new JsonResolver<GenericLabelFieldPOJO>();
    	return resolver.getPOJO(rawInitEditorValues, GenericLabelFieldPOJO.class);
    }
    
    public MarcPOJO getInitFields() {
            return initFields;
    }

    public void setInitFields(MarcPOJO initFields) {
            this.initFields = initFields;
    }
    
    public void setLabelField(String labelField) {
		super.setLabelEditor(labelField);
    }
	
}
