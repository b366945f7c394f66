/*
 * Builds the institution refine field from the shared FieldBuilder browse component. The
 * component's inner target field gets the "institution" label and is bound to the container's
 * string model, so the selected or typed institution lands in that model.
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
 * Panel for searching by 'institution'.
 *
 */
@SuppressWarnings("serial")
public abstract class InstitutionFieldContainer extends AbstractSearchFieldContainer<String> {
	private static final long serialVersionUID = -4380976181824068693L;

	public InstitutionFieldContainer(String id, IModel<String> model, Component[] ajaxComponentsToUpdate, 
			IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {
		// The component id is fixed to "institution" and the id argument is not used, so the
		// markup that holds this field must use that id.
		AbstractBrowseField institutionField = FieldBuilder.get().buildInstitutionField("institution", true);
		institutionField.getTargetField().setLabel(new ResourceModel("institution"));
		// Binding the target field rather than the browse wrapper means only the submitted text is
		// written to the model.
		institutionField.getTargetField().setModel(model);
		return institutionField;
	}
}
