/*
 * Creates the map/photo refine field for a SearchTerm. A MapPhotoSearchFieldContainer is bound to
 * the term's "value" property, so the condition chosen in the radio ends up on the term. The
 * anonymous subclass supplies the remove hook by delegating to the inherited
 * removeRefineSearchField with the captured term model.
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

public class MapPhotoSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = -7335373329331542389L;

	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model,
			final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// Through this PropertyModel, the container reads the stored condition and writes a newly
		// chosen one on the term itself.
		IModel<String> valueModel = new PropertyModel<String>(model, "value");
		return new MapPhotoSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = -316548502658958300L;
			
			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				// Removal receives the term model itself, so the whole map/photo term is dropped
				// from the refine form.
				MapPhotoSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
