package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelTextAreaPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Text area editor whose configuration comes from a JSON init string. init rejects a string that
 * resolves to nothing, so an instance only works after a successful init.
 */
public class GenericLabelTextAreaEditor extends AbstractTextAreaEditor {

	private static final Logger logger = LoggerFactory
			.getLogger(GenericLabelTextAreaEditor.class);
	
	private static final long serialVersionUID = 1L;
	
	private IModel model;
	
	/**
	 * The defaults of 2 rows by 100 columns apply only when the init values carry no text area
	 * size.
	 */
	private int rows = 2;
	
	private int cols = 100;
	
	public GenericLabelTextAreaEditor(String id, IModel model, String label,
			boolean required) {				
		super(id, model, label, required);
		
		this.model = model;
		
		// Until init runs, the add button follows the inherited repeatable flag and remove stays
		// off. defineButtonsVisibility sets both again from the init values.
		addButton.setEnabled(getRepeteable());
		removeButton.setEnabled(false);
		
		setLabelField(label);
	}

	@Override 
	public void init(String rawInitEditorValues) {
		super.init(rawInitEditorValues);
		
		GenericLabelTextAreaPOJO pojo = getInitEditorValues(rawInitEditorValues);
		
		//Comprobamos que es un editor generico que tenga el valor inicial de la configuracion
		if (pojo == null) {
			// A null result from the resolver stops initialisation with a RuntimeException. Every
			// later step reads pojo without a null check.
			logger.error("Este editor generico de tipo GenericLabelTextAreaEditor " +
					"deberia tener valor de inicializacion, pero no se han encontrado");
			throw new RuntimeException("El editor generico de tipo GenericLabelTextAreaEditor " +
				"deberia tener valor de inicializacion, pero no se han encontrado");
		}						
		
		//(1) Inicializamos el componente para que se vean reflejados los 'initFields'
		GenericEditorInitializer genericEditorInitializer = new GenericEditorInitializer();
		genericEditorInitializer.init(pojo, get("form:text"), model);
		
		//(2) Tamanio del campo
		defineSizeProperties(pojo);
				
		//(3) Propiedades del editor
		if (pojo.getLabelField()!=null) {
			setLabelField(pojo.getLabelField());
		}		
		
		//(4) El boton de anadir se habilita si el campo es repetible
		defineButtonsVisibility(pojo);
	    
		//(5) Gestion de la duplicidad
		addSubfieldDuplicated(model, this, pojo.getInitFields(), 
			getConfigPOJO(), pojo.getComponentRepeteable());
								
		// This is built last, after repeatability and duplication have been set from the same init
		// values.
		GenericComponent genericComponent = new GenericComponent().getGenericComponent(
				model, this, pojo.getInitFields(), getConfigPOJO());	
		setGenericComponentAssociated(genericComponent);
	}			
	
	// ******************************************************************************
	// Private Methods
	//
	
	/*
	 * Si no viene valor se usaran los valores por defecto de este editor
	 */
	private void defineSizeProperties (GenericLabelTextAreaPOJO pojo) {
		// When a size object is present, rows and cols are both taken from it. Neither value falls
		// back to its default on its own.
		if (pojo!=null && pojo.getSizeTextArea()!=null) {	
			rows = pojo.getSizeTextArea().getRows();
			cols = pojo.getSizeTextArea().getCols();
		}					
	}
	
	/*
	 * Si el campo es repetible se habilita el boton de anadir; el de eliminar queda deshabilitado
	 */
	private void defineButtonsVisibility (GenericLabelTextAreaPOJO pojo) {
		// pojo must not be null here. The stored repeatable flag and the add button come from the
		// same value, and remove is always left disabled.
		setRepeteable(pojo.getRepeteable());
		 
		addButton.setEnabled(pojo.getRepeteable());
		removeButton.setEnabled(false);
	}
	
	private GenericLabelTextAreaPOJO getInitEditorValues(Object rawInitEditorValues) {
		JsonResolver<GenericLabelTextAreaPOJO> pojoResolver = 
			new JsonResolver<GenericLabelTextAreaPOJO>();
		
		return pojoResolver.getPOJO(rawInitEditorValues, GenericLabelTextAreaPOJO.class);
	}
	
	// ******************************************************************************
	// Overrides methods
	//
	
	@Override
	protected int getRows() {
		return rows;
	}

	@Override
	protected int getCols() {
		return cols;
	}
}
