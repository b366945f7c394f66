package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractComponentLabelEditor extends AbstractEditor{

	private static final long serialVersionUID = 1L;	

	/** The text label. */
	private Component labelEditor;
	
	public Form form;
	public RepeatingView repeatingView; 
	private String labelField;
	private MarcPOJO initFields;
	private boolean repeteable;
	private boolean termAutoComplete;
	private ComponentConfigPOJO configPOJO;
	private GenericComponent genericComponent;
	
		
	private static final Logger logger = LoggerFactory.getLogger(AbstractComponentLabelEditor.class);
	

	/**
	 * Construct.
	 * 
	 * @param id
	 *            Wicket id
	 * @param value
	 *            IModel containing MARC
	 * @param fieldName
	 *            the label text
	 * @param required
	 *            is required?
	 */
	public AbstractComponentLabelEditor(String id, IModel value, String fieldName, boolean required)
	{
		// Creation order matters: the form must exist before newFormComponent and the buttons
		// added by subclasses, and the repeating view is created after newFormComponent runs, so
		// overrides of that method cannot use it.
		super(id, value, required);
		form = new Form("form");		
		add(form);		
		this.repeteable = false;

		Component formComponent = newFormComponent(value);

		// Most components should be FormComponents but some (such as buttons)
		// don't need to be
		FormComponent labelLabelProvider = getLabelProvider();
		// When no label provider is given the form component itself labels; a non-FormComponent
		// without an override fails here.
		if (labelLabelProvider == null)
		{
			if (formComponent instanceof FormComponent)
			{
				labelLabelProvider = (FormComponent)formComponent;
			}
			else
			{
				throw new WicketRuntimeException(
						"You must override getLabelProvider() method and return a not null value");
			}
		}

		labelLabelProvider.setLabel(new Model(fieldName));
		form.add(formComponent);
		
		this.repeatingView = new RepeatingView("repeteable");
		form.add(this.repeatingView);

		// Required?
		form.add(new WebMarkupContainer("required").setVisible(required));

		// The label telling people the value
		labelEditor = new SimpleFormComponentLabel("label", labelLabelProvider);
		form.add(labelEditor);		
		
	}

	
	/**
	 * @return form component that should be used in label text and as label for
	 *         form component
	 */
	protected FormComponent getLabelProvider()
	{
		// By default we will view the label, so for things like TextField we
		// should just treat the form component
		return null;
	}

	/**
	 * Construct form component that should be used to edit text.
	 * 
	 * @param model
	 *            IModel containing the marc
	 * @return form component to edit the value
	 */
	protected abstract Component newFormComponent(IModel model);
	
	/**
	 * Remove added component to the repeating view
	 */
	public void removeComponentAdded() {
		/*Si el componente añadido se borra
		* hay que eliminar el subcampo del marc*/
		
		for(Iterator<? extends Component> iter = this.repeatingView.iterator(); iter.hasNext();)
		{
			Component component = iter.next();
			// Ids are compared by reference, which matches here because both sides come from the
			// same component instance.
			if (component.getId() == getGenericComponentAssociated().getComponent().getId()) {
				this.repeatingView.remove(getGenericComponentAssociated().getComponent().getId());
				getGenericComponentAssociated().getMarcModel().setObject(null);
				break;
			}			
		}
	}
	
	
	/**
	 * Creates the Init Marc List Model.
	 * 
	 * @param model
	 * @param genericComponent
	 * @return MarcListModel
	 */
	public MarcListModel createInitMarcListModel(IModel model, GenericComponent genericComponent) {
		
		MarcListModel tmpMarcModel;
		int datafieldPosition;
				
		/*El subcampo añadido obtiene como índice tantar como valga el repeatingView +1 */
		datafieldPosition = this.repeatingView.size() + 1;
						
		// A plain Model wraps the description itself, so tag and code come from the POJO;
		// otherwise the model is assumed to be a MarcListModel and its values are copied.
		if (model instanceof Model) {
			tmpMarcModel = new MarcListModel(
					model,
					genericComponent.getMarcPOJO().getModelMarcfield(), 
					genericComponent.getMarcPOJO().getModelMarcSubfield(),
					genericComponent.getMarcModel().getDatafieldNumOcurrence(),
					datafieldPosition
					);		
		} else {
			/*También tengo el MarsListModel*/
			MarcListModel marcListModel = (MarcListModel)model;
			tmpMarcModel = new MarcListModel(
					marcListModel.getModel(),
					marcListModel.getTag(), 
					marcListModel.getCode(), 
					marcListModel.getDatafieldNumOcurrence(),
					datafieldPosition);
		}						
		// Setting an empty string creates the subfield in the record so the new editor starts
		// blank.
		tmpMarcModel.setObject("");
		
		return tmpMarcModel;
	}
	
	
	/**
	 * Creates a new component for each repeated subfield of the given field,
	 * beyond the first one.
	 */
	public void addSubfieldDuplicated(IModel model, Component component, MarcPOJO marcPOJO, ComponentConfigPOJO configPOJO, boolean repeteable){
		
		DescriptionDTO descriptionDTO = (DescriptionDTO)model.getObject();
		Record record = descriptionDTO.getMarcRecord();
		/*Se recorren todas las ocurrencias del campo pasado como parametro
		 *para iterar sobre los subcampos y generar 
		 *diferentes componentes por subcampo*/
		List<VariableField> variableFields = record.getVariableFields(marcPOJO.getModelMarcfield());
		int indexDatafield = 0;
		
		for (Iterator<VariableField> variableFieldIter = variableFields.iterator(); variableFieldIter.hasNext();){ 
			
			VariableField variableField = variableFieldIter.next();
			List<Subfield> listSubfields = ((DataField)variableField).getSubfields(marcPOJO.getModelMarcSubfield());
			// Starts at 1 because the first subfield of each occurrence is edited by the main
			// component; only extra ones get repeated editors. A field with one subfield adds
			// nothing.
			for (int indexSubfield = 1; indexSubfield < listSubfields.size(); indexSubfield++) { 
				
				MarcListModel marcListModel = new MarcListModel(
						model,
						marcPOJO.getModelMarcfield(), 
						marcPOJO.getModelMarcSubfield(),
						indexDatafield,
						indexSubfield
						);
								
				/*Crear el objeto GenericComponent generado para cada repeticion de subcampo y guardarlo*/
				GenericComponent repeatedComponent = new GenericComponent(
						component, 
						marcPOJO,
						configPOJO,
						(DataField)variableField,
						repeteable,
						marcListModel);
				
				addToRepeatingView(marcListModel, repeatedComponent);
			}
			/*Incrementar el indice del datafield a cada iteracion*/
			indexDatafield++;
		}
	}
	
	/**
	 * Default just attaches the given component with its new model; subclasses build a fresh
	 * editor instead.
	 */
	protected void addToRepeatingView(MarcListModel marcListModel, GenericComponent genericComponent) {				
		genericComponent.setMarcModel(marcListModel);		
		repeatingView.add(genericComponent.getComponent());
	}


	/**
	 * @param labelField
	 */
	public void setLabelField(String labelField) {
		
		// A null label is ignored, leaving the previous text in place.
		if (labelField != null) {
			this.labelField = labelField;
			labelEditor.setDefaultModel(new Model(getLabelField()));
		}
	}

	/**
	 * @return labelField
	 */
	public String getLabelField() {
		return labelField;
	}


	/**
	 * @return initFields
	 */
	public MarcPOJO getInitFields() {
		return initFields;
	}


	/**
	 * @param initFields
	 */
	public void setInitFields(MarcPOJO initFields) {
		this.initFields = initFields;
	}

	
	/**
	 * @return repeteable
	 */
	public boolean getRepeteable() {
		return repeteable;
	}


	/**
	 * @param repeteable
	 */
	public void setRepeteable(boolean repeteable) {
		this.repeteable = repeteable;
	}
	
	
	public boolean getTermAutoComplete() {
		return termAutoComplete;
	}

	public void setTermAutoComplete(boolean termAutoComplete) {
		this.termAutoComplete = termAutoComplete;
	}
	

	/**
	 * @return configPOJO
	 */
	public ComponentConfigPOJO getConfigPOJO() {
		return configPOJO;
	}


	/**
	 * @param configPOJO
	 */
	public void setConfigPOJO(ComponentConfigPOJO configPOJO) {
		this.configPOJO = configPOJO;
	}
	
	public GenericComponent getGenericComponentAssociated() {
		return this.genericComponent;
	}
	
	public void setGenericComponentAssociated(GenericComponent component) {
		this.genericComponent = component;
	}
	
}
