package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Panel holding a single remove button whose submit is delegated to subclasses through
 * onSubmitValue.
 */
public abstract class AbstractRemoveDataFieldEditor extends Panel {

	
	
	private Form form = null;

	/**
	 * Abstract Editor to remove a datafield component
	 * @param id
	 * @param form the generic form where the button will be included
	 */
	public AbstractRemoveDataFieldEditor(String id, Form form) {
		super(id);
		this.form = form;
		RemoveBlockComponentButton removeBlockComponentButton = new RemoveBlockComponentButton("remove", form);
		add(removeBlockComponentButton);
	}

	
	/**
	 * action when press the remove button
	 * @param target
	 * @param form
	 */
	protected abstract void onSubmitValue(AjaxRequestTarget target, Form form);
	
	
	
	private class RemoveBlockComponentButton extends RemoveButton {

		public RemoveBlockComponentButton(String id, Form form) {
			super(id, form);
		}

		@Override
		public void onSubmit(AjaxRequestTarget target, Form form) {

			onSubmitValue(target, form);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isVisible() {
			// The button is shown only while it is also enabled, so a disabled remove button
			// disappears instead of rendering greyed out.
			return super.isVisible() && super.isEnabled();
		}
	}

}
