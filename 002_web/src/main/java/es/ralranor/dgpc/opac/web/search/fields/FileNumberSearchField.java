/*
 * Builds the file number input: an autocompleting text field for the FILE_NUMBER search term type
 * plus its label, both hidden or shown by the visible flag. The label text comes from the
 * "fileNumber" resource key, and the field, looked up again by that id, takes part in form
 * validation.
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

public final class FileNumberSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		FormComponent fileNumberField = FieldBuilder.get().AutoCompleteTextField("fileNumber", SearchTermType.FILE_NUMBER);
		fileNumberField.setLabel(new ResourceModel("fileNumber"));
		parent.add(new SimpleFormComponentLabel("fileNumberLabel", fileNumberField).setVisible(visible));
		parent.add(fileNumberField.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// Yields null if buildAndAdd has not yet run on this parent.
		return (FormComponent) parent.get("fileNumber");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
