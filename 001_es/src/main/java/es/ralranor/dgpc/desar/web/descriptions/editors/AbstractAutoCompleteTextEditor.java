/*
 * Base editor that edits a value through an autocompleting text input, with subclasses supplying
 * only the suggestions. The superclass calls newFormComponent to build the field. The field then
 * calls back into this editor for its suggestions, its size and maxlength attributes, and its
 * required flag.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.web.wicket.components.AutoCompleteTextField;

import java.util.Iterator;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.ajax.markup.html.autocomplete.AutoCompleteSettings;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.model.IModel;

public abstract class AbstractAutoCompleteTextEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public AbstractAutoCompleteTextEditor(String id, IModel model,
			String fieldName, boolean required) {
		super(id, model, fieldName, required);
	}

	/**
	 * @see es.ralranor.dgpc.desar.web.descriptions.editors.AbstractTextEditor#newFormComponent(org.apache.wicket.model.IModel)
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Component newFormComponent(IModel model) {

		AutoCompleteSettings settings = new AutoCompleteSettings();
        settings.setAdjustInputWidth(true);
        settings.setPreselect(true);
        settings.setShowListOnEmptyInput(false);
        settings.setShowListOnFocusGain(false);
        settings.setMaxHeightInPx(75);
        
        // The anonymous subclass is what links the field to this editor, because each lookup is
        // passed on to the editor's abstract getChoices.
        AutoCompleteTextField field = new AutoCompleteTextField("text", model)
		{
					
        	private static final long serialVersionUID = 1L;
        	
			protected Iterator<String> getChoices(String input)
			{
			// Suggestions for whatever the user has typed come from the concrete editor's
			// implementation.
			return AbstractAutoCompleteTextEditor.this.getChoices(input);
			}
			

			/**
			 * @see org.apache.wicket.markup.html.form.AbstractTextComponent#onComponentTag(org.apache.wicket.markup.ComponentTag)
			 */
			@Override
			protected void onComponentTag(ComponentTag tag)
			{
				super.onComponentTag(tag);
				// The rendered input takes its width and length limit from the enclosing editor,
				// so they follow its settings rather than the field's.
				tag.put("size", AbstractAutoCompleteTextEditor.this.getSize());
				tag.put("maxlength", AbstractAutoCompleteTextEditor.this.getMaxLength());
				super.onComponentTag(tag);
			}
			
		};

		// The required flag comes from the editor's constructor argument, so validation matches
		// the "required" marker shown next to the label.
		field.setRequired(isRequired());

		return field;
	}
	
	/**
	 * Gets the choices to display as a list.
	 *
	 * @param input
	 *            The user input
	 * @return The list of choices as an iterator
	 */
	protected abstract Iterator<String> getChoices(final String input);

}
