/*
 * Adds an institution browse field and a label for it. The browse field is a wrapper: label text
 * and the label component are attached to its inner target field. That inner field, not the
 * wrapper, is what getFormComponent hands out for form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public final class InstitutionSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		AbstractBrowseField institutionField = FieldBuilder.get().buildInstitutionField("institution", true);
		institutionField.getTargetField().setLabel(new ResourceModel("institution"));
		parent.add(new SimpleFormComponentLabel("institutionLabel", institutionField.getTargetField()).setVisible(visible));
		parent.add(institutionField.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// The wrapper is found by id before its target field is taken; if buildAndAdd has not
		// added "institution" to this parent, the lookup yields null and the following line throws
		// NullPointerException.
		AbstractBrowseField institutionField =  (AbstractBrowseField) parent.get("institution");
		return institutionField.getTargetField();
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
