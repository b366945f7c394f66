/*
 * Creates an autocomplete text field for a refine-form term, reading the term type when the field
 * is built. The field panel edits the term's value property and takes its autocomplete type from
 * that captured key. It looks up its label resource id in the injected
 * RefineSearchFieldsConfiguration. Removal goes through the shared factory step, like the other
 * fields.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class AutoCompleteSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory{

	private static final long serialVersionUID = -1891016997458685072L;

	@Override
	public Component newSearchField(final String id, final IModel<SearchTerm> model, final Component[] ajaxComponentsToUpdate,
			final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {

		// The key is read once here, so the term model must hold a non-null term at creation. A
		// later change of key does not change the field's autocomplete type.
		final SearchTermType currentSearchTerm = model.getObject().getKey();
		final IModel<String> valueModel = new PropertyModel<String>(model, "value");
		
		return new AutoCompleteSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = -8595009482983285421L;

			// Injected on the anonymous panel itself, since the configuration is needed only for
			// the label.
			@SpringBean
			public RefineSearchFieldsConfiguration searchFieldsConfiguration;
			
			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target, final Component[] ajaxComponentsToUpdate,
					final IModel<AddSearchTermsSpecializedForm> genericModel) {

				removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);

			}

			@Override
			public SearchTermType getSearchTermType() {
				
				return currentSearchTerm;
			}
			
			@Override
			public String getLabelResourceModelId() {

				// Resolved on each call from the current term, which happens while the container
				// builds the field's label.
				return searchFieldsConfiguration.getLabelResourceId(model.getObject());
			}

		};
	}
		
}
