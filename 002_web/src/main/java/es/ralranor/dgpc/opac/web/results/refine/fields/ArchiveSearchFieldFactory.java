/*
 * Creates the archive field for a refine-form term, binding the panel to the term's value property
 * and supplying removal through the shared factory step.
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

public class ArchiveSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory{

	private static final long serialVersionUID = 639547327790930048L;
		
	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model, Component[] ajaxComponentsToUpdate,
			IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {

		// The PropertyModel reads and writes the value property of the SearchTerm behind model, so
		// the string written by the check boxes lands on the term object.
		final IModel<String> valueModel = new PropertyModel<String>(model, "value");
	
		return new ArchiveSearchFieldContanier(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = -4798513291213365884L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target, final Component[] ajaxComponentsToUpdate,
					final IModel<AddSearchTermsSpecializedForm> genericModel) {

				// The outer term model, not the String value model, is passed, so the whole term
				// is removed from the form's query.
				removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);

			}
		};
	}
}
