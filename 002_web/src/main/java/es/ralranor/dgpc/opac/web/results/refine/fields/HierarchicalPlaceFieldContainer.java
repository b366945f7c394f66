/*
 * Reuses the place field built by PlaceFieldContainer for the hierarchical-place refine search. It
 * only replaces the label of the inner target field with the "hierarchicalPlace" resource, leaving
 * the model binding and behaviour from the parent unchanged.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * Panel for searching by 'hierarchical place'.
 *
 */
@SuppressWarnings("serial")
public abstract class HierarchicalPlaceFieldContainer extends PlaceFieldContainer {

	private static final long serialVersionUID = 1L;

	public HierarchicalPlaceFieldContainer(String id, IModel<String> model,
			Component[] ajaxComponentsToUpdate,
			IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {
		// The cast relies on the parent returning an AbstractBrowseField; if the parent ever
		// returned another component type, this line would throw ClassCastException.
		AbstractBrowseField<String> hierarchicalPlaceField = (AbstractBrowseField<String>) super.getSearchField(id, model, converter);
		// Setting the label here overrides whatever label the parent gave the target field, so
		// validation messages name the hierarchical place instead.
		hierarchicalPlaceField.getTargetField().setLabel(new ResourceModel("hierarchicalPlace"));
		return hierarchicalPlaceField;
	}

}
