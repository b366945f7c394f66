/*
 * Creates the description-level refine field for a SearchTerm. The field's container is bound to
 * the term's "value" property, so selections made in the field change the term itself. The
 * anonymous subclass completes the abstract container by routing its remove action to the
 * inherited removeRefineSearchField, which gets the original term model together with the Ajax
 * target and the components to refresh.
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

/**
 * Implementación de RefineSearchFieldFactory para 'description level'
 *
 */
public class DescriptionLevelSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = 4602862671931929800L;
	
	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model,
			final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// A PropertyModel reads and writes getValue/setValue on whatever the term model holds at
		// that moment, so the container never keeps its own copy of the value.
		IModel<String> valueModel = new PropertyModel<String>(model, "value");
		return new DescriptionLevelSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = -4798513291213365884L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
					Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				// The whole SearchTerm model is passed, not the value model, so removal acts on
				// the term the field was created for.
				DescriptionLevelSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
