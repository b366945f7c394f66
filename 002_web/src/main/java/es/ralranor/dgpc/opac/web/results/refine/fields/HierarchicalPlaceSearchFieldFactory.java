/*
 * Creates the hierarchical-place refine field for a SearchTerm. The container is bound to the
 * term's "value" property through a PropertyModel, so the place entered in the field is written
 * straight onto the term. The anonymous subclass fills in the abstract remove hook by calling the
 * inherited removeRefineSearchField with the captured term model.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class HierarchicalPlaceSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = 3213272724624794347L;

	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model,
			final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// Each read and write goes through the term currently held by the model, not through a
		// copy of its value.
		IModel<String> valueModel = new PropertyModel<String>(model, "value");
		return new HierarchicalPlaceFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
					Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				// The term model, not the value model, is handed over, so removal drops the term
				// this field edits.
				HierarchicalPlaceSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
