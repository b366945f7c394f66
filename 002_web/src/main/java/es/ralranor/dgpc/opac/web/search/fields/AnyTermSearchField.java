/*
 * Builder for the free-text any-terms field. buildAndAdd creates a required autocomplete text
 * field of type ANY_TERM with id "anyTerms", plus its label. getFormComponent later finds that
 * field again in the parent by the same id.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public final class AnyTermSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings,
			boolean visible) {
		FormComponent anyTermField = FieldBuilder.get().AutoCompleteTextField("anyTerms", SearchTermType.ANY_TERM)
				.setRequired(true);
		// SimpleFormComponentLabel shows this label model, and Wicket also uses it to name the
		// field in validation messages.
		anyTermField.setLabel(new ResourceModel("anyTerms"));
		// The label and the field get the same visibility flag, so a hidden field leaves no stray
		// label.
		parent.add(new SimpleFormComponentLabel("anyTermsLabel", anyTermField).setVisible(visible));
		parent.add(anyTermField.setVisible(visible));
	}

	/**
	 * Returns null if buildAndAdd has not yet added the field to this same parent, because the
	 * lookup relies on the id used there.
	 */
	public FormComponent getFormComponent(MarkupContainer parent) {
		return (FormComponent) parent.get("anyTerms");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}
}
