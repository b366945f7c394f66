/*
 * Adds the description-level checkbox list from the shared base class to the form and, beside it,
 * an Ajax all/none selector bound to that list. The selector sits inside an enclosure container,
 * so the enclosure's markup is shown only when the selector itself is visible. This builder offers
 * no form component and is left out of form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.dgpc.opac.web.session.OPACSession;
import es.ralranor.web.wicket.components.AjaxCheckBoxAllNoneSelector;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.basic.EnclosureContainer;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class DescriptionLevelsAllNoneSelector extends AbstractDescriptionLevelsSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		final CheckBoxMultipleChoice checkBoxMultipleChoice = createDescriptionLevelCheckBox();
		
		// The checkbox list follows the visible flag, as the selector does.
		checkBoxMultipleChoice.setVisible(visible);
		parent.add(checkBoxMultipleChoice);
		
		final FormComponent allNoneSelector = new AjaxCheckBoxAllNoneSelector("descriptionLevelsAllNone", checkBoxMultipleChoice);
		// The selector is shown only when the session reports JavaScript enabled and the visible
		// flag is true; with JavaScript off, only the plain checkbox list remains.
		allNoneSelector.setVisible(OPACSession.get().isJavaScriptEnabled() && visible);
		final EnclosureContainer enclosureContainerAllNoneSelector = new EnclosureContainer("enclosureallNoneSelector", allNoneSelector);
		parent.add(enclosureContainerAllNoneSelector);
		// The enclosure is attached to the parent and the selector is placed inside it, so the
		// selector's id belongs to the enclosure, not to the parent.
		enclosureContainerAllNoneSelector.add(allNoneSelector);
	}

	/**
	 * Devuelve null.
	 */
	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}
	
}
