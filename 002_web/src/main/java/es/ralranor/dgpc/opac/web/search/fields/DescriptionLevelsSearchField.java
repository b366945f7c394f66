/*
 * Adds the description-level checkbox list built by the shared base class, with a select-all
 * behaviour attached, and exposes it for form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.web.wicket.behavior.CheckBoxSelectAllBehavior;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class DescriptionLevelsSearchField extends AbstractDescriptionLevelsSearchField implements SearchComponentsFactory.ISearchComponentBuilder  {
	
	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		final CheckBoxMultipleChoice checkBoxMultipleChoice = createDescriptionLevelCheckBox();
		checkBoxMultipleChoice.add(new CheckBoxSelectAllBehavior());
		parent.add(checkBoxMultipleChoice.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// The id "descriptionLevels" must be the one createDescriptionLevelCheckBox gives the
		// list; before buildAndAdd has run on this parent the lookup yields null.
		return (FormComponent) parent.get("descriptionLevels");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
