package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.web.wicket.components.textfield.PaddingConverter;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.StringValidator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract Text Editor:
 * An editor configurated for a text
 * You can get an autocomplete pattern for the text 
 */
public abstract class AbstractTextEditor extends AbstractComponentLabelEditor {

	private static final long serialVersionUID = 1L;

	//the size of the edit component
	private int size = 20;
	//the maximum length for text
	private int maxLength = 1200;
	//the minimum length for text
	private int minLength = 0;
	//the char used to pad the text
	private char paddingChar = '0';
	//the length the text is padded to
	private int paddingMaxLength = 0;
	//individual representation of the field text
	private TextField field;

	public Button addButton;

	public Button removeButton;

	private static final Logger log = LoggerFactory.getLogger(AbstractTextEditor.class);
	
/**
	 * 
	 * @param id
	 *            'this' Panel identifier
	 * @param model
	 *            the model to this FormComponent
	 * @param label
	 *            The components's label text
	 * @param required
	 *            indicates if this component is required or not.
	 */
	public AbstractTextEditor(String id, IModel model, String label,
			boolean required) {
		super(id, model, label, required);

		// This button adds a component (including this component) like the original
		addButton = new AddButton("add", form) {
			@Override
			protected void onSubmit(AjaxRequestTarget target,
					Form form) {
				duplicateSubfieldComponent(model, getGenericComponentAssociated());
				if (target != null) {
					target.addComponent(form);
				}
			}
		};
		addButton.setEnabled(getRepeteable());
		form.add(addButton);

		// This button remove this component
		removeButton = new RemoveButton("remove", form) {

			@Override
			public void onSubmit(AjaxRequestTarget target, Form form) {
				removeComponentAdded();
				
				if (target != null) {
					target.addComponent(AbstractTextEditor.this.form);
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
		MarcListModel marcListModel = createInitMarcListModel(model, genericComponent);
		GenericLabelTextEditor textEditor = getGenericLabelTextEditor(genericComponent, marcListModel);
		
		GenericComponent newGenericComponent = new GenericComponent(textEditor, 
				genericComponent.getMarcPOJO(),
				genericComponent.getComponentConfigPOJO(), 
				genericComponent.getDataField(), true, marcListModel );
		textEditor.setGenericComponentAssociated(newGenericComponent);
		newGenericComponent.setComponent(textEditor);
		
		repeatingView.add(newGenericComponent.getComponent());				
	}

	
	/**
	 * creates the editor for the generic component and adds it to the repeating view
	 * @param marcModel
	 * @param genericComponent
	 */
	@Override
	protected void addToRepeatingView(MarcListModel marcModel, GenericComponent genericComponent) {
		GenericLabelTextEditor textEditor = getGenericLabelTextEditor(genericComponent, marcModel);
		genericComponent.setComponent(textEditor);
		textEditor.setGenericComponentAssociated(genericComponent);	
		repeatingView.add(genericComponent.getComponent());
	}

	
	/**
	 * builds a configured text editor sharing this editor's repeating view and form
	 * @param genericComponent
	 * @param marcListModel
	 * @return the new text editor
	 */
	private GenericLabelTextEditor getGenericLabelTextEditor(
			GenericComponent genericComponent, MarcListModel marcListModel) {
		// the value is stored in the model
		GenericLabelTextEditor textEditor = new GenericLabelTextEditor(repeatingView.newChildId(),
				marcListModel, getLabelField(), isRequired());

		JSonEditorConfigurator.assignConfigForComponents(genericComponent.getComponentConfigPOJO(), textEditor);
		
		textEditor.setConfigPOJO(genericComponent.getComponentConfigPOJO());
		
		//All subfields have the same repeatingView
		textEditor.repeatingView = repeatingView;
		textEditor.form = form;
		//All subfields are the same printing in the screen
		textEditor.removeButton.setEnabled(true);
		return textEditor;
	}
	
	
	/*
	 * 
	 * 
	 * @see es.ralranor.dgpc.desar.web.descriptions.editors.AbstractComponentLabelEditor#newFormComponent(org.apache.wicket.model.IModel)
	 */
	@Override
	protected Component newFormComponent(IModel model) {
		field = new AutoCompleteMarcTextField("text",
                                                  model) {
                private static final long serialVersionUID = 1L;

                @Override
                public IConverter getConverter(Class<?> type) {
                	// Values pass through a PaddingConverter built from paddingChar and
                	// paddingMaxLength, '0' and 0 by default.
                	return new PaddingConverter(getPaddingChar(), getPaddingMaxLength());
                }
            
            @Override
			protected void onComponentTag(ComponentTag tag) {
				// size, maxlength and minlength are written from the overridable getters on every
				// render, so subclass overrides such as 50 take effect.
				tag.put("size", getSize());
					tag.put("maxlength", getMaxLength());
					tag.put("minlength", getMinLength());
					super.onComponentTag(tag);
					// Validators are added during tag rendering, so each render with a non-empty
					// value appends another set to the field.
					addSizeValidators();
				}

			private void addSizeValidators() {				  
				// Empty input gets no length validation; emptiness is left to setRequired.
				if (getValue().length() > 0) {
					// If exits text, it must have minimun and maximun values
					if (getMaxLength() == getMinLength()) {
						// Equal min and max, say 8 and 8, means exact length 8; with the defaults
						// 0 and 1200 only the maximum applies, because a zero bound is skipped.
						add(new StringValidator.ExactLengthValidator(getMaxLength()));
					} else {
						if (getMaxLength() != 0) {
							add(new StringValidator.MaximumLengthValidator(getMaxLength()));
						}
						if (getMinLength() != 0) {
							add(new StringValidator.MinimumLengthValidator(getMinLength()));
						}
					}
				}


			}
		};
		// Required is read once, when the component is created.
		field.setRequired(isRequired());

		return field;
	}

	protected int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	protected int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	protected int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public TextField getField() {
		return field;
	}

	public void setField(TextField field) {
		this.field = field;
	}

	public char getPaddingChar() {
		return paddingChar;
	}

	public void setPaddingChar(char paddingChar) {
		this.paddingChar = paddingChar;
	}

	public int getPaddingMaxLength() {
		return paddingMaxLength;
	}

	public void setPaddingMaxLength(int paddingMaxLength) {
		this.paddingMaxLength = paddingMaxLength;
	}
}
