/*
 * Builder for the box-number search field. It adds an autocomplete text field of type BOX_NUMBER
 * with id "boxNumber", plus its label, and hides both together when visible is false.
 * getFormComponent finds the field by that id for validation.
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

public final class BoxNumberSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent,
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		FormComponent boxNumberField = FieldBuilder.get().AutoCompleteTextField(
				"boxNumber", SearchTermType.BOX_NUMBER);
		// The field is not required, so it may be left empty. Its label text comes from the
		// boxNumber resource key.
		boxNumberField.setLabel(new ResourceModel("boxNumber"));
		parent.add(new SimpleFormComponentLabel("boxNumberLabel", boxNumberField).setVisible(visible));
		parent.add(boxNumberField.setVisible(visible));
	}

	/**
	 * Returns null unless buildAndAdd has added the field to this parent.
	 */
	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return (FormComponent) parent.get("boxNumber");
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
