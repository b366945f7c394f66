/*
 * A replace editor with two required StateDropDownChoice controls. The value control is bound to
 * parameter index 0 and newValue to index 1. Both are supplied to AbstractReplacePanel through its
 * two hooks, together with the state1 and state2 keys.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.StateDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class StatesReplaceValuePanel extends AbstractReplacePanel {
	
	private static final long serialVersionUID = 1L;

	public StatesReplaceValuePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.state1", "ItemModificationPage.state2");
	}

	@Override
	public DropDownChoice getInitialValue(final IModel model) {
		return (DropDownChoice) new StateDropDownChoice("value", new ParameterModel(model, 0)).setRequired(true);
	}
	
	/**
	 * A different id and index tie this drop-down to other markup and another parameter slot than
	 * the first one.
	 */
	@Override
	public DropDownChoice getReplaceValue(final IModel model) {
		return (DropDownChoice) new StateDropDownChoice("newValue", new ParameterModel(model, 1)).setRequired(true);
	}
	
}
