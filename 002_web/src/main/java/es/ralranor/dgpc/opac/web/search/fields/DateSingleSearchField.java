/*
 * Builds the single-date input: an autocompleting text field bound to the DATE_SINGLE search term
 * type, with a label whose text comes from the "dateSingle" resource key. Label and field share
 * the visible flag, and the field, looked up again by id, takes part in form validation.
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

public final class DateSingleSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		FormComponent dateSingleField = FieldBuilder.get().AutoCompleteTextField("dateSingle", SearchTermType.DATE_SINGLE);
		dateSingleField.setLabel(new ResourceModel("dateSingle"));
		parent.add(new SimpleFormComponentLabel("dateSingleLabel", dateSingleField).setVisible(visible));
		parent.add(dateSingleField.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// The id must match the one used in buildAndAdd; before that call the lookup yields null,
		// and so does the cast.
		return (FormComponent) parent.get("dateSingle");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
