/*
 * Edits a MARC subfield value as a check box and lets the user add or remove repeated copies of
 * it. The superclass constructor builds the check box through newFormComponent and sets up the
 * shared form and repeating view. This constructor then adds add and remove buttons to that form.
 * Clicking add builds a new GenericLabelCheckBoxEditor over a fresh MarcListModel and appends it
 * to the repeating view. Subfields that already repeat in the record reach the view through
 * addToRepeatingView instead. Each copy shares this editor's form and repeating view, so its own
 * remove button deletes it from the same list.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;

public abstract class AbstractCheckBoxEditor extends
		AbstractComponentLabelEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned from within the superclass constructor via newFormComponent, and because it has no
	 * initializer that value is kept after super returns.
	 */
	private CheckBox field;
	
	public Button addButton;
	public Button removeButton;
	
	/**
	 * Construct.
	 * 
	 * @param id
	 *            the wicket id
	 * @param model
	 *            the IModel containing the marc
	 * @param fieldName
	 *            the label text
	 * @param required
	 *            required this component?
	 */
	public AbstractCheckBoxEditor(String id, IModel model, String fieldName,
			boolean required) {
		super(id, model, fieldName, required);

		// The form used here was created by the superclass constructor, so it already exists when
		// the buttons are attached.
		addButton = new AddButton("add", form){

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// This needs a GenericComponent to have been associated before the click, because
				// the copy takes its MARC and configuration data from it.
				duplicateSubfieldComponent(model, getGenericComponentAssociated());
				if (target != null) {
					// The copy only appears in the browser after an Ajax request re-renders the
					// whole form.
					target.addComponent(form);
				}
				
			}
		};
        		
		form.add(addButton);
		
		removeButton = new RemoveButton("remove", form){

			@Override
			public void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// This removes the editor linked to this editor's GenericComponent from the
				// repeating view and clears its MARC model.
				removeComponentAdded();
				if (target != null) {
					target.addComponent(AbstractCheckBoxEditor.this.form);
				}
			}
		};
		
		form.add(removeButton);
		
	}
	
	/**
	 * The new model points one place past the current children of the repeating view and starts as
	 * an empty string. For example, with two copies already shown it addresses subfield position
	 * 3. The copy is marked repeatable and is linked both ways with its GenericComponent before it
	 * is added.
	 */
	private void duplicateSubfieldComponent(IModel model, GenericComponent genericComponent) {
		//Añade al repeating view un nuevo subcampo del mismo datafield
		MarcListModel tmpMarcModel = createInitMarcListModel(model, genericComponent);
		GenericLabelCheckBoxEditor labelCheckBoxEditor = getGenericCheckBoxEditor(genericComponent, tmpMarcModel);
				
		GenericComponent repeatedGenericComponent = new GenericComponent (
				labelCheckBoxEditor,
				genericComponent.getMarcPOJO(),
				genericComponent.getComponentConfigPOJO(), 
				genericComponent.getDataField(), 
				true,
				tmpMarcModel);
		
		labelCheckBoxEditor.setGenericComponentAssociated(repeatedGenericComponent);
		repeatedGenericComponent.setComponent(labelCheckBoxEditor);
		repeatingView.add(repeatedGenericComponent.getComponent());
	}
	
	/**
	 * Called by the superclass for each repeated subfield after the first one. It replaces the
	 * component held by the GenericComponent with a check box editor bound to that subfield's
	 * model.
	 */
	@Override
	protected void addToRepeatingView(MarcListModel marcModel, GenericComponent genericComponent) {
		GenericLabelCheckBoxEditor labelCheckBoxEditor = getGenericCheckBoxEditor(genericComponent, marcModel);
		genericComponent.setComponent(labelCheckBoxEditor);
		labelCheckBoxEditor.setGenericComponentAssociated(genericComponent); 
		repeatingView.add(genericComponent.getComponent());
	}
	
	/**
	 * The child id comes from the shared repeating view, so the editor has to be added to that
	 * same view. The copy receives this editor's label, required flag and configuration. It also
	 * receives this editor's form and repeating view, and its remove button is enabled.
	 */
	private GenericLabelCheckBoxEditor getGenericCheckBoxEditor(GenericComponent genericComponent, MarcListModel marcModel) {
		GenericLabelCheckBoxEditor labelCheckBoxEditor;
		labelCheckBoxEditor = new GenericLabelCheckBoxEditor(
				repeatingView.newChildId(),
				marcModel, 
				getLabelField(),
				isRequired());
		
		JSonEditorConfigurator.assignConfigForComponents(genericComponent.getComponentConfigPOJO(), labelCheckBoxEditor);
		labelCheckBoxEditor.setConfigPOJO(genericComponent.getComponentConfigPOJO());
		labelCheckBoxEditor.repeatingView = repeatingView;
		labelCheckBoxEditor.form = form;
		labelCheckBoxEditor.removeButton.setEnabled(true);
				
		return labelCheckBoxEditor;
	}

	/**
	 * Check box component.
	 * 
	 * @param model
	 *            the IModel containing the marc
	 * 
	 * @see es.ralranor.dgpc.desar.web.descriptions.editors.AbstractComponentLabelEditor#newFormComponent(org.apache.wicket.model.IModel)
	 */
	@Override
	protected Component newFormComponent(IModel model) {
		field = new CheckBox("checkbox", model) {
			@Override
			public void updateModel() {
				// The check box yields a Boolean, but the MARC model stores text, so the value is
				// written as "true" or "false".
				Boolean value = (Boolean)getConvertedInput();
				setDefaultModelObject(Boolean.toString(value));
			}
		};
		
		// Marking a check box as required follows the editor's flag like the other editors in this
		// package.
		field.setRequired(isRequired());

		return field;
	}

	public CheckBox getField() {
		return field;
	}

	public void setField(CheckBox field) {
		this.field = field;
		
	}

}
