/*
 * A replace editor with two required VisibilityDropDownChoice controls. The value control is bound
 * to parameter index 0 and newValue to index 1. Both are given to AbstractReplacePanel through its
 * two hooks with the visibility1 and visibility2 keys.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.VisibilityDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class VisibilityReplaceValuePanel extends AbstractReplacePanel {
	
	private static final long serialVersionUID = 1L;

	public VisibilityReplaceValuePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.visibility1", "ItemModificationPage.visibility2");
	}

	@Override
	public DropDownChoice getInitialValue(final IModel model) {
		return (DropDownChoice) new VisibilityDropDownChoice("value", new ParameterModel(model, 0)).setRequired(true);
	}
	
	/**
	 * Uses id newValue and index 1, so this control maps to other markup and another parameter
	 * slot than the first.
	 */
	@Override
	public DropDownChoice getReplaceValue(final IModel model) {
		return (DropDownChoice) new VisibilityDropDownChoice("newValue", new ParameterModel(model, 1)).setRequired(true);
	}
	
}
