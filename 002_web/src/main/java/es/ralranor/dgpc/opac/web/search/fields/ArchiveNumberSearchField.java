/*
 * Builder for the archive-number search field. It adds an autocomplete text field of type
 * ARCHIVE_NUMBER with id "archiveNumber", plus its label. getFormComponent finds the field again
 * by that id so the form can validate it. Unlike the any-terms field, this field is not marked
 * required, so an empty value passes.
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

public final class ArchiveNumberSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent,
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		FormComponent archiveNumberField = FieldBuilder.get().AutoCompleteTextField(
				"archiveNumber", SearchTermType.ARCHIVE_NUMBER);
		// Visibility is set on the field before it is added, and the label below gets the same
		// flag.
		archiveNumberField.setLabel(new ResourceModel("archiveNumber")).setVisible(visible);
		parent.add(new SimpleFormComponentLabel("archiveNumberLabel", archiveNumberField).setVisible(visible));
		parent.add(archiveNumberField);
	}

	/**
	 * Returns null unless buildAndAdd has already added the field to this same parent.
	 */
	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return (FormComponent) parent.get("archiveNumber");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
