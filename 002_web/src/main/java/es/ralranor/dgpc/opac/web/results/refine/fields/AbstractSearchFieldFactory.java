/*
 * Holds the removal step shared by the refine-field factories. Each factory's field panel calls
 * removeRefineSearchField with its own SearchTerm model when its remove button is pressed.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermSpecialized;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.utils.Assert;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractSearchFieldFactory {

	private static final Logger log = LoggerFactory.getLogger(AddSearchTermSpecialized.class);

	/**
	 * Removes the term held by model from the general form's query, then, for Ajax requests,
	 * queues every given component for repainting. Both genericModel and ajaxComponentsToUpdate
	 * must be non-null, while model is not checked. On a non-Ajax fallback submit, target is null,
	 * so the query still changes but nothing is added to a target.
	 */
	protected void removeRefineSearchField(IModel<SearchTerm> model, AjaxRequestTarget target,
			final IModel<AddSearchTermsSpecializedForm> genericModel, final Component[] ajaxComponentsToUpdate) {

		Assert.argumentNotNull(genericModel, "IModel<AddSearchTermsSpecializedForm>");
		Assert.argumentNotNull(ajaxComponentsToUpdate, "Component[]");
		
		AddSearchTermsSpecializedForm searchTermsSpecializedForm = genericModel.getObject();
		QueryDef searchTermsSpecializedFormQueryTerms = searchTermsSpecializedForm.getQueryTerms();
		
		if (log.isDebugEnabled()) {
			log.debug("Removing Query Term: {} from {} ...", model.getObject(), searchTermsSpecializedFormQueryTerms);
		}
		searchTermsSpecializedFormQueryTerms.remove(model.getObject());
		if (log.isDebugEnabled()) {
			log.debug("... removed. {} ", searchTermsSpecializedFormQueryTerms);
		}
		
		if (target != null)
			for (Component component : ajaxComponentsToUpdate) {
				target.addComponent(component);
			}
	}	
}
