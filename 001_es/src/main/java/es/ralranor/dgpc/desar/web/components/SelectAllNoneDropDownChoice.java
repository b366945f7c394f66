/*
 * Abstract drop-down offering ALL and NONE as one-shot actions: it starts with an empty model,
 * passes each Ajax selection to the subclass through onSelectionChanged, then clears itself and
 * re-renders so it is ready for the next pick.
 */
package es.ralranor.dgpc.desar.web.components;

import java.util.Arrays;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.Model;

public abstract class SelectAllNoneDropDownChoice extends DropDownChoice<SelectAllNoneStatusType> {

	private static final long serialVersionUID = 1L;
	
	public SelectAllNoneDropDownChoice(String id) {
		super(id, Model.<SelectAllNoneStatusType>of(), Arrays.asList(SelectAllNoneStatusType.values()));
	}

	/**
	 * @see org.apache.wicket.Component#onInitialize()
	 */
	@Override
	protected void onInitialize() {
		super.onInitialize();
		// Needed so the Ajax target can find and replace this component's markup when it
		// re-renders.
		setOutputMarkupId(true);
		
		setChoiceRenderer(new IChoiceRenderer<SelectAllNoneStatusType>() {
			
			@SuppressWarnings("unchecked")
			@Override
			public Object getDisplayValue(SelectAllNoneStatusType object) {
				// The label key is the enum name appended, so ALL gives
				// SelectAllNoneDropDownChoice.ALL.
				return getString("SelectAllNoneDropDownChoice." + object);
			}
			
			@Override
			public String getIdValue(SelectAllNoneStatusType object, int index) {
				return object.toString();
			}
		});
		
		add(new AjaxFormComponentUpdatingBehavior("onchange") {
			
			private static final long serialVersionUID = 1L;

			protected void onUpdate(AjaxRequestTarget target) {
				// Reads the converted input of this request, captured before the model is cleared
				// below.
				SelectAllNoneStatusType optionSelected = getConvertedInput();
				SelectAllNoneDropDownChoice.this.onSelectionChanged(target, optionSelected);
                // reset the selection so the same option can be chosen again
                SelectAllNoneDropDownChoice.this.setModelObject(null);
                // Repaints the drop-down so the browser shows the cleared selection.
                target.addComponent(SelectAllNoneDropDownChoice.this);
                
			}
		});
	}

	protected abstract void onSelectionChanged(AjaxRequestTarget target, SelectAllNoneStatusType optionSelected);
	
}
