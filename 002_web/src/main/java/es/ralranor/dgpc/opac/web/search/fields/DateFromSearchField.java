/*
 * Builds the "from" date input of the search form: an autocompleting text field tied to the
 * DATE_FROM search term type and a label for it. Both are added to the given container and shown
 * or hidden together by the visible flag. The field is later found again by the same id and takes
 * part in form validation.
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

public final class DateFromSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		FormComponent dateFromField = FieldBuilder.get().AutoCompleteTextField("dateFrom", SearchTermType.DATE_FROM);
		dateFromField.setLabel(new ResourceModel("dateFrom"));
		parent.add(new SimpleFormComponentLabel("dateFromLabel", dateFromField).setVisible(visible));
		parent.add(dateFromField.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// Returns null if buildAndAdd has not yet added "dateFrom" to this parent.
		return (FormComponent) parent.get("dateFrom");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
