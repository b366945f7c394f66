/*
 * Edits a MARC subfield value by choosing from a drop-down list and supports repeated copies of
 * that subfield. The superclass constructor calls newFormComponent, which passes the creation of
 * the DropDownChoice to the subclass hook. This constructor then adds add and remove buttons and
 * disables both, so only copies, which enable them, can add or remove. A copy is built either on
 * add or, for repeated subfields already in the record, through addToRepeatingView. Copies reuse
 * this editor's form, repeating view and current choice list.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDropDownChoiceEditor extends AbstractComponentLabelEditor
{
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(AbstractDropDownChoiceEditor.class);
	
	/**
	 * This is only initialized after the superclass constructor returns. While newFormComponent
	 * runs inside that constructor, this list is still null.
	 */
	private List<String> choices;

	/**
	 * Set during the superclass constructor by newFormComponent, and kept afterwards because the
	 * field has no initializer.
	 */
	private DropDownChoice field;
	
	public Button addButton;
	public Button removeButton;
	

	public AbstractDropDownChoiceEditor(String id, IModel model, String fieldName, boolean required)
	{
		super(id, model, fieldName, required);
		
		this.choices = new ArrayList<String>();
		
		this.addButton = new AddButton("add", this.form){
			
			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// The constructor's model is captured here, so a copy made from a copy still
				// refers back to the model that copy was built with.
				duplicateSubfieldComponent(model, getGenericComponentAssociated());
				if (target != null) {
					target.addComponent(form);
				}
				
			}
		};
        		
		// The primary editor cannot duplicate or remove itself. Buttons are enabled only on
		// editors built by getGenericDropDownChoiceEditor.
		this.addButton.setEnabled(false);		
		this.form.add(this.addButton);
		
		this.removeButton = new RemoveButton("remove", this.form){
			
			@Override
			public void onSubmit(AjaxRequestTarget target, Form<?> form) {
				removeComponentAdded();
				if (target != null) {
					// This refreshes the enclosing editor's form. For a copy, that is the form
					// shared with the original, so the shrunk list is re-rendered.
					target.addComponent(AbstractDropDownChoiceEditor.this.form);
				}
			}
		};
		
		this.removeButton.setEnabled(false);
		this.form.add(this.removeButton);
		
	}
	
	/**
	 * The new model addresses the position just past the current children of the repeating view
	 * and starts empty. For example, with one copy shown it targets position 2. The copy is marked
	 * repeatable and linked to its GenericComponent in both directions.
	 */
	private void duplicateSubfieldComponent(IModel model, GenericComponent genericComponent) {
				
		MarcListModel tmpMarcModel = createInitMarcListModel(model, genericComponent);
		
		GenericDropDownChoiceEditor dropDownChoiceEditor = getGenericDropDownChoiceEditor(genericComponent, tmpMarcModel);
		
		GenericComponent repeatedGenericComponent = new GenericComponent (
				dropDownChoiceEditor,
				genericComponent.getMarcPOJO(),
				genericComponent.getComponentConfigPOJO(), 
				genericComponent.getDataField(), 
				true,
				tmpMarcModel);
		
		dropDownChoiceEditor.setGenericComponentAssociated(repeatedGenericComponent);
		repeatedGenericComponent.setComponent(dropDownChoiceEditor);
		
		repeatingView.add(repeatedGenericComponent.getComponent());
	}

        
	/**
	 * Used for each subfield repetition already present in the record beyond the first. It swaps
	 * the GenericComponent's component for a drop-down editor bound to that occurrence.
	 */
	@Override
	protected void addToRepeatingView(MarcListModel marcModel, GenericComponent genericComponent) {		
		GenericDropDownChoiceEditor dropDownChoiceEditor = getGenericDropDownChoiceEditor(genericComponent, marcModel);
		genericComponent.setComponent(dropDownChoiceEditor);
		dropDownChoiceEditor.setGenericComponentAssociated(genericComponent); 
		repeatingView.add(genericComponent.getComponent());
	}
	
	/**
	 * The child id comes from the shared repeating view, so the result must be added there. The
	 * copy gets the same configuration, choices, form and view as this editor, and both of its
	 * buttons are enabled so it can add further copies or remove itself.
	 */
	private GenericDropDownChoiceEditor getGenericDropDownChoiceEditor(GenericComponent genericComponent, MarcListModel marcModel) {
		GenericDropDownChoiceEditor dropDownChoiceEditor  = new GenericDropDownChoiceEditor(
				repeatingView.newChildId(),
				marcModel, 
				getLabelField(),
				this.isRequired());
		
		JSonEditorConfigurator.assignConfigForComponents(genericComponent.getComponentConfigPOJO(), dropDownChoiceEditor);
		dropDownChoiceEditor.setConfigPOJO(genericComponent.getComponentConfigPOJO());
		
		/*El duplicado usa las mismas opciones que este componente*/
		dropDownChoiceEditor.getField().setChoices(this.getField().getChoices());
		
		dropDownChoiceEditor.repeatingView = repeatingView;
		dropDownChoiceEditor.form = form;
		dropDownChoiceEditor.removeButton.setEnabled(true);
		dropDownChoiceEditor.addButton.setEnabled(true);
				
		return dropDownChoiceEditor;
	}

	/**
	 * Construct drop down choice field.
	 * 
	 * @param model
	 *            IModel containing a marc
	 * 
	 * @see es.ralranor.dgpc.desar.web.descriptions.editors.AbstractComponentLabelEditor#newFormComponent(org.apache.wicket.model.IModel)
	 */
	@Override
	protected Component newFormComponent(IModel model) {

		// The subclass hook builds the concrete drop-down, and this method expects it to be a
		// DropDownChoice.
		field = (DropDownChoice) newFormComponent("dropDownChoice", model);
		field.setRequired(isRequired());
		// A null option stays selectable, so the list can be left with no value chosen.
		field.setNullValid(true);
		return field;
	}

	protected abstract Component newFormComponent(String id, IModel model);
	
    /**
     * @return choices
     */
    public List<String> getChoices() {
        return choices;
    }
    /**
     * @param choices Choices to set.
     */
    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    public DropDownChoice getField() {
    	return field;
    }
    
    public void setField(DropDownChoice field) {
    	this.field = field;
    	
    }

}
