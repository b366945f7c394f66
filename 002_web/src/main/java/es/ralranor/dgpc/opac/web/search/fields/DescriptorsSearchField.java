/*
 * Adds a descriptor browse field together with its label. The label component and the resource-key
 * label text are attached to the browse field's inner target field rather than to the wrapper.
 * That inner field is what getFormComponent returns for form validation.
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

public final class DescriptorsSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		AbstractBrowseField descriptorField = FieldBuilder.get().buildDescriptorField("descriptors", true);
		descriptorField.getTargetField().setLabel(new ResourceModel("descriptors"));
		parent.add(new SimpleFormComponentLabel("descriptorsLabel", descriptorField.getTargetField()).setVisible(visible));
		parent.add(descriptorField.setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		// The wrapper is looked up by id and its inner field returned; if "descriptors" was never
		// added to this parent, the lookup yields null and the next call throws
		// NullPointerException.
		AbstractBrowseField descriptorField =  (AbstractBrowseField) parent.get("descriptors");
		return descriptorField.getTargetField();
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

}
