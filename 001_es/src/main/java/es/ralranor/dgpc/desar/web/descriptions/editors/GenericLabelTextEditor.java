package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelTextFieldPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.validator.LabelTextValidator;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Text field editor whose configuration comes from a JSON init string. The constructor sets
 * defaults, and init overrides them or throws when no init values resolve.
 */
public class GenericLabelTextEditor extends AbstractTextEditor {
	
	private static final Logger logger = LoggerFactory
		.getLogger(GenericLabelTextEditor.class);

	private static final long serialVersionUID = 1L;
		
	private IModel model;
	
	public GenericLabelTextEditor(String id, IModel model, String label,
			boolean required) {		
				
		super(id, model, label, required);
		
		this.model = model;
				
		// The defaults are 60 wide, at most 1200 characters and no minimum. init replaces all
		// three only when the init values give a text field size.
		setSize(60);
		setMaxLength(1200);
		setMinLength(0);
		
		addButton.setEnabled(getRepeteable());
		removeButton.setEnabled(false);
		
		setLabelField(label);
	}
			
	@Override 
	public void init(String rawInitEditorValues) {
		logger.debug("rawInitEditorValues {}: ", rawInitEditorValues);
		super.init(rawInitEditorValues);
				
		GenericLabelTextFieldPOJO pojo = getInitEditorValues(rawInitEditorValues);
		
		//Comprobamos que es un editor generico que tenga el valor inicial de la configuracion
		if (pojo == null) {
			// A null result from the resolver stops initialisation with a RuntimeException. Every
			// later step reads pojo without a null check.
			logger.error("Este editor generico de tipo GenericLabelTextEditor " +
					"deberia tener valor de inicializacion, pero no se han encontrado");
			throw new RuntimeException("El editor generico de tipo GenericLabelTextEditor " +
				"deberia tener valor de inicializacion, pero no se han encontrado");
		}	
				
		//(1) Inicializamos el componente para que se vean reflejados los 'initFields'
		GenericEditorInitializer genericEditorInitializer = new GenericEditorInitializer();
		genericEditorInitializer.init(pojo, get("form:text"), model);
		
		//(2) Tamanio del campo
		defineSizeProperties(pojo);
		
		//(3) Propiedades de auto-completado del campo
		defineAutoCompleteProperties(pojo);
		
		//(4) Propiedades del editor
		if (pojo.getLabelField()!=null) {
			setLabelField(pojo.getLabelField());
		}
		
		//(5) Para validad ciertos campos pod expresiones regulares. 
		if (pojo.getValidatorPattern()!=null) {
			// Only fields whose init values carry a pattern get a LabelTextValidator. It receives
			// the required flag as a value, so a later change to required does not reach it.
			this.getField().add(new LabelTextValidator(
					pojo.getValidatorPattern(), isRequired()));
		}
		
		//(6) El boton de anadir se habilita si el campo es repetible
		defineButtonsVisibility(pojo);
		
		//(7) Gestion de la duplicidad
		addSubfieldDuplicated(model, this, pojo.getInitFields(), 
			getConfigPOJO(), pojo.getComponentRepeteable());
								
		GenericComponent genericComponent = new GenericComponent().getGenericComponent(
				model, this, pojo.getInitFields(), getConfigPOJO());	
		setGenericComponentAssociated(genericComponent);
	}			
	
	// ******************************************************************************
	// Private Methods
	//
	
	/*
	 * Si no viene valor se usaran los valores por defecto fijados en el constructor
	 */
	private void defineSizeProperties (GenericLabelTextFieldPOJO pojo) {
		// Size, max length and min length are replaced together from one size object. There is no
		// fallback for a single value.
		if (pojo!=null && pojo.getSizeTextField()!=null) {	
			setSize(pojo.getSizeTextField().getSize());
			setMaxLength(pojo.getSizeTextField().getMaxLength());
			setMinLength(pojo.getSizeTextField().getMinLength());
		}					
	}

	/*
	 * Autocompletar el campo del formulario con padding y, si se indica, activar
	 * el autocompletado de terminos
	 */
	private void defineAutoCompleteProperties (GenericLabelTextFieldPOJO pojo) {
		// The padding char and padding max length are set only as a pair, when the padding object
		// exists.
		if (pojo!=null && pojo.getAutoCompletePaddingTextField()!=null) {	
			setPaddingChar(pojo.getAutoCompletePaddingTextField().getPaddingChar());
			setPaddingMaxLength(pojo.getAutoCompletePaddingTextField().getPaddingMaxLength());
		}
		// Term autocomplete is only ever switched on here. A false value leaves the previous
		// setting untouched.
		if (pojo!=null && pojo.getTermAutoComplete()) {
			setTermAutoComplete(pojo.getTermAutoComplete());
		}
	}
	
	/*
	 * Si el campo es repetible se habilita el boton de anadir; el de eliminar queda deshabilitado
	 */
	private void defineButtonsVisibility (GenericLabelTextFieldPOJO pojo) {
		// pojo must not be null here. The repeatable flag and the add button share one value, and
		// remove is always left disabled.
		setRepeteable(pojo.getRepeteable());
		 
		addButton.setEnabled(pojo.getRepeteable());
		removeButton.setEnabled(false);
	}
	
	private GenericLabelTextFieldPOJO getInitEditorValues(Object rawInitEditorValues) {
		JsonResolver<GenericLabelTextFieldPOJO> pojoResolver = 
			new JsonResolver<GenericLabelTextFieldPOJO>();
		
		return pojoResolver.getPOJO(rawInitEditorValues, GenericLabelTextFieldPOJO.class);
	}
}
