/*
 * Creates the attachments field for a refine-form term, bound to the term's value property, with
 * removal delegated to the shared factory step.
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

public class AttachmentSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {

	private static final long serialVersionUID = -7526962124523429853L;

	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model, Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {

		// Writes through to the term's value, so choosing only images sets it to the images code
		// and choosing all results sets it to null.
		final IModel<String> valueModel = new PropertyModel<String>(model, "value");

		return new AttachmentSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = 2668034333331084887L;

			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target, final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> genericModel) {

				// Removes the whole term from the general form's query and repaints the listed
				// components when the request is Ajax.
				removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);

			}
		};
	}
}
