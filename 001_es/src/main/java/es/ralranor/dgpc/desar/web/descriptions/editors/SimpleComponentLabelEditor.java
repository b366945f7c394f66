/*
 * Lets a subclass supply the form component as an IDESARComponentLabel, and routes label lookup,
 * default values and value copying to it. newFormComponent stores the created object. The other
 * overrides check which optional interfaces it implements and fall back to the superclass
 * behaviour when it implements none.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.elbetor.web.widgets.interfaces.IDESARAssignDefaultValues;
import org.elbetor.web.widgets.interfaces.IDESARComponentLabel;
import org.elbetor.web.widgets.interfaces.IDESARCopyEditor;
import org.elbetor.web.widgets.interfaces.IDESARDefaultValuesForEmptyFields;

public abstract class SimpleComponentLabelEditor extends AbstractComponentLabelEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until newFormComponent runs; the methods below still work then, since instanceof on
	 * null is false and getLabelProvider returns null.
	 */
	private IDESARComponentLabel desarComponentLabel;

	public SimpleComponentLabelEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	@Override
	protected FormComponent getLabelProvider() {
		FormComponent labelProvider = null;
		if (null != desarComponentLabel) {
			labelProvider = desarComponentLabel.getLabelProvider();
		}
		return labelProvider;
	}

	@Override
	protected Component newFormComponent(IModel model) {
		desarComponentLabel = newDESARComponentLabel(model);
		// The object from newDESARComponentLabel must also be a Component, or this cast throws
		// ClassCastException.
		return (Component) desarComponentLabel;
	}

	protected abstract IDESARComponentLabel newDESARComponentLabel(IModel model);

	@Override
	public boolean assignDefaultValuesToEmptyFields(Object rawValuesForEmptyFields) {
		if (desarComponentLabel instanceof IDESARDefaultValuesForEmptyFields) {
			// Returns the component's own answer when it handles empty-field defaults; otherwise
			// the superclass decides.
			return ((IDESARDefaultValuesForEmptyFields) desarComponentLabel).assignDefaultValuesToEmptyFields(rawValuesForEmptyFields);
		}
		return super.assignDefaultValuesToEmptyFields(rawValuesForEmptyFields);
	}

	@Override
	public void assignDefaultValues(Object rawDefaultValues) {
		if (desarComponentLabel instanceof IDESARAssignDefaultValues) {
			((IDESARAssignDefaultValues) desarComponentLabel).assignDefaultValues(rawDefaultValues);
		} else {
			super.assignDefaultValues(rawDefaultValues);
		}
	}
	
	@Override
	public void copyValue(Serializable src, Serializable dst) {
		if (desarComponentLabel instanceof IDESARCopyEditor) {
			((IDESARCopyEditor) desarComponentLabel).copyValue(src, dst);
		} else {
			super.copyValue(src, dst);
		}
	}

}
