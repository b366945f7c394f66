/*
 * Creates the institution refine field for a SearchTerm. An InstitutionFieldContainer is bound to
 * the term's "value" property, so the field edits the term directly. The anonymous subclass
 * completes the container by delegating its remove action to the inherited removeRefineSearchField
 * with the same term model.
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

public class InstitutionSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = 9181378944170860026L;

	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model,
			final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// The PropertyModel calls the term's value getter and setter on every access, keeping the
		// field and the term in step.
		IModel<String> valueModel = new PropertyModel<String>(model, "value");
		return new InstitutionFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = 1L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
					Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				// Passing the captured term model lets removal find and drop exactly the term this
				// field was built for.
				InstitutionSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
