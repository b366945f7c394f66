/*
 * Creates the descriptor refine field for a SearchTerm. A DescriptorsFieldContainer is bound to
 * the term's "value" property through a PropertyModel, so text chosen in the descriptor field is
 * stored directly on the term. The anonymous subclass supplies the remove hook the container
 * leaves abstract by delegating to the inherited removeRefineSearchField with the same term model.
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

public class DescriptorSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = -1388838427469491050L;

	@SuppressWarnings("serial")
	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model,
			final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// The property model reads and writes the term's value on each access, so the field and
		// the term always agree.
		IModel<String> valueModel = new PropertyModel<String>(model, "value");
		return new DescriptorsFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = 1L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
					Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				// Removal is keyed on the term model captured above, so each created field removes
				// only its own term.
				DescriptorSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
