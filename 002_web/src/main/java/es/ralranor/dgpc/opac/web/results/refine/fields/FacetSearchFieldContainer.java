/*
 * Shows a facet value in the refine panel using the parent's autocomplete field. The component the
 * parent builds is switched off before it is returned, so the value is shown but cannot be edited.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;

public abstract class FacetSearchFieldContainer extends AutoCompleteSearchFieldContainer {
	private static final long serialVersionUID = 1044211440934538959L;

	public FacetSearchFieldContainer(String id, IModel<String> model, Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, IModel<String> model, IConverter converter) {
		Component disabledComponent = super.getSearchField(id, model, converter);
		// A disabled component is not updated from the form on submit, so the facet value passed
		// in stays as given.
		disabledComponent.setEnabled(false);
		return disabledComponent;
	}
}
