/*
 * Builds the descriptor refine field from the shared FieldBuilder browse component. The
 * component's inner target field gets the "descriptors" label and is bound to the container's
 * string model, so whatever the user enters or browses ends up in that model.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * Panel for searching by 'descriptor'.
 *
 */
@SuppressWarnings("serial")
public abstract class DescriptorsFieldContainer extends AbstractSearchFieldContainer<String> {

	private static final long serialVersionUID = -7742648359653508682L;

	public DescriptorsFieldContainer(String id, IModel<String> model, Component[] ajaxComponentsToUpdate, 
			IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {
		// The component id is fixed to "descriptors" and the id argument is not used, so the
		// surrounding markup must provide that id.
		AbstractBrowseField descriptorField = FieldBuilder.get().buildDescriptorField("descriptors", true);
		descriptorField.getTargetField().setLabel(new ResourceModel("descriptors"));
		// The model is set on the inner target field rather than on the browse wrapper, because
		// the target field is the part that holds the submitted text.
		descriptorField.getTargetField().setModel(model);
		return descriptorField;
	}
}
