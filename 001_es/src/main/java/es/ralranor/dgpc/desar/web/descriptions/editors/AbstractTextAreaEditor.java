package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Text area editor whose add button appends a copy of this subfield to the shared repeating view
 * and whose remove button drops it.
 */
public abstract class AbstractTextAreaEditor extends AbstractComponentLabelEditor  {

	
	private static final long serialVersionUID = 1L;

	//individual representation of the field text area
	private TextArea field;

	
	public Button addButton;

	public Button removeButton;
	
    private static final Logger logger = LoggerFactory.getLogger(AbstractTextAreaEditor.class);

	
	
	
	/**
	 * Abstract Component Editor for a text area
	 * The fields multiplies creating a new component of them
	 * @param id
	 * @param model
	 * @param label
	 * @param required
	 */
	public AbstractTextAreaEditor(String id, IModel model, String label,
			boolean required) {
		super(id, model, label, required);
		// This button adds a component (including this component) like the original
		addButton = new AddButton("add", form) {

			@Override
			protected void onSubmit(AjaxRequestTarget target,
					Form form) {
				// The copy gets its own MarcListModel built from the current model and the
				// associated GenericComponent, so it stores a separate value.
				duplicateSubfieldComponent(model, getGenericComponentAssociated());
				if (target != null) {
					// The whole form is re-rendered because the repeating view inside it gained a
					// child.
					target.addComponent(form);
				}

			}
		};
		// Add and remove start enabled only when the field is repeatable; copies later force
		// remove on.
		addButton.setEnabled(getRepeteable());
		form.add(addButton);

		// This button remove this component
		removeButton = new RemoveButton("remove", form) {

			@Override
			public void onSubmit(AjaxRequestTarget target, Form form) {
				removeComponentAdded();
				
				if (target != null) {
					// Refreshes the outer editor's form rather than the form passed in, since the
					// removed component lives in that form's repeating view.
					target.addComponent(AbstractTextAreaEditor.this.form);
				}
			}
		};
		removeButton.setEnabled(getRepeteable());
		form.add(removeButton);

	}

	
	/*
	 * Duplicate this component and add it at the end of the component list
	 * This Add is called by the implement  onSubmit(AjaxRequestTarget target,Form form) in the add button.
	 */
	private void duplicateSubfieldComponent(IModel model, GenericComponent genericComponent) {
		// The new GenericComponent is flagged true and wired both ways (editor to component and
		// component to editor) before being added, so removal and further duplication can find it.
		MarcListModel marcListModel = createInitMarcListModel(model, genericComponent);
		GenericLabelTextAreaEditor textAreaEditor = getGenericLabelTextAreaEditor(genericComponent,
				marcListModel);
		
		GenericComponent newGenericComponent = new GenericComponent(textAreaEditor, 
				genericComponent.getMarcPOJO(),
				genericComponent.getComponentConfigPOJO(), 
				genericComponent.getDataField(), true, marcListModel );
		textAreaEditor.setGenericComponentAssociated(newGenericComponent);
		newGenericComponent.setComponent(textAreaEditor);
		
		repeatingView.add(newGenericComponent.getComponent());				
	}

	
	/**
	 * creates the editor for the generic component and adds it to the repeating view
	 * @param marcModel
	 * @param genericComponent
	 */
	@Override
	protected void addToRepeatingView(MarcListModel marcModel, GenericComponent genericComponent) {
		// Order matters: the component must be set on the GenericComponent before getComponent()
		// is read for the repeating view.
		GenericLabelTextAreaEditor textAreaEditor = getGenericLabelTextAreaEditor(genericComponent,
				marcModel);
		
		genericComponent.setComponent(textAreaEditor);
		
		textAreaEditor.setGenericComponentAssociated(genericComponent);	
		repeatingView.add(genericComponent.getComponent());
	}

	
	/**
	 * builds a configured text area editor sharing this editor's repeating view and form
	 * @param genericComponent
	 * @param marcListModel
	 * @return the new text area editor
	 */
	private GenericLabelTextAreaEditor getGenericLabelTextAreaEditor(
			GenericComponent genericComponent, MarcListModel marcListModel) {
		// the value is stored in the model
		GenericLabelTextAreaEditor textAreaEditor = new GenericLabelTextAreaEditor(repeatingView.newChildId(),
				marcListModel, getLabelField(), isRequired());

		// Configuration from the component's config POJO is applied before the editor is returned,
		// so every copy is configured like the original.
		JSonEditorConfigurator.assignConfigForComponents(genericComponent.getComponentConfigPOJO(), textAreaEditor);
		
		textAreaEditor.setConfigPOJO(genericComponent.getComponentConfigPOJO());
		
		//All subfields have the same repeatingView
		textAreaEditor.repeatingView = repeatingView;
		textAreaEditor.form = form;
		//All subfields are the same printing in the screen
		textAreaEditor.removeButton.setEnabled(true);
		return textAreaEditor;
	}
	
	
	/*
	 * 
	 * 
	 * @see es.ralranor.dgpc.desar.web.descriptions.editors.AbstractComponentLabelEditor#newFormComponent(org.apache.wicket.model.IModel)
	 */
	@Override
	protected Component newFormComponent(IModel model) {
		field = new TextArea("text", model) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onComponentTag(ComponentTag tag) {
				// Rows and columns come from overridable getters, 10 by 70 by default, and are
				// written into the tag on each render.
				tag.put("rows", getRows());
				tag.put("cols", getCols());
				super.onComponentTag(tag);
			}
		};
		field.setRequired(isRequired());

		return field;
	}

	protected int getRows() {
		return 10;
	}

	protected int getCols() {
		return 70;
	}

	public TextArea getField() {
		return field;
	}

	public void setField(TextArea field) {
		this.field = field;
	}
}
