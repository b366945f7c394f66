/*
 * Offers a maps-only or photos-only filter as a radio choice, translating between the radio's key
 * strings and the condition strings stored in the search term. On display, a read-only model
 * compares the stored value with the plano and photo conditions from the injected OPACSettings and
 * returns the matching key. On a change, the selected key is turned back into the corresponding
 * condition and written to the outer model. Both directions read the same two settings, so the
 * settings must return stable values for a stored term to be recognised later.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;
import org.elbetor.opac.web.widgets.AttachmentsRadioChoice;

/**
 * Panel for searching by Planos y Fotos
 *
 */

@SuppressWarnings("serial")
public abstract class MapPhotoSearchFieldContainer extends AbstractSearchFieldContainer<String> {

	private static final long serialVersionUID = 3117078283443931226L;

	@SpringBean
	private OPACSettings opacSettings;
	
	public MapPhotoSearchFieldContainer(String id, IModel<String> model, Component[] ajaxComponentsToUpdate,IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {
		// These two keys are the radio's only choice values, and they must match exactly the
		// strings tested in onModelChanged and returned by attachmentsRadioChoiceModel.
		List<String> contentTypes = Arrays.asList("SearchComponentsFactory.ONLY_MAPS", "SearchComponentsFactory.ONLY_PHOTO");
		AttachmentsRadioChoice attachments = new AttachmentsRadioChoice(id, attachmentsRadioChoiceModel(model), contentTypes) {
			private static final long serialVersionUID = 2768641397581173875L;

			@Override
			protected void onModelChanged() {
				super.onModelChanged();
				// The radio's own model holds the selected key, not the condition that is stored
				// in the term.
				String modelObject = (String)getDefaultModelObject();
				if (!Strings.isEmpty(modelObject)) {
					// Choosing ONLY_MAPS stores the plano condition from the settings. On the next
					// render, the read-only model maps that condition back to ONLY_MAPS, so the
					// same option stays selected.
					if(modelObject.equals("SearchComponentsFactory.ONLY_MAPS")){
						model.setObject(MapPhotoSearchFieldContainer.this.opacSettings.getSearchPlanoCondition());
					}
					// The photo branch mirrors the map one. An empty selection or any other key
					// leaves the outer model as it was.
					if(modelObject.equals("SearchComponentsFactory.ONLY_PHOTO")){
						model.setObject(MapPhotoSearchFieldContainer.this.opacSettings.getSearchPhotoCondition());
					}
				}
			}
		};
    	attachments.setLabel(new ResourceModel("mapphoto"));
    	// A placeholder tag is rendered even while the component is hidden, so an Ajax update can
    	// find it and show it again.
    	attachments.setOutputMarkupPlaceholderTag(true);
		return attachments;
	}
						
	@SuppressWarnings("serial")
	private IModel<String> attachmentsRadioChoiceModel(final IModel<String> model) {
		// The key is recomputed from the outer model on every read, so changes made to the term
		// elsewhere show up on the next render.
		return new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				String value = model.getObject();
				if (!Strings.isEmpty(value)) {
					if(value.equals(MapPhotoSearchFieldContainer.this.opacSettings.getSearchPlanoCondition())){
						return "SearchComponentsFactory.ONLY_MAPS";
					}
					if(value.equals(MapPhotoSearchFieldContainer.this.opacSettings.getSearchPhotoCondition())){
						return "SearchComponentsFactory.ONLY_PHOTO";
					}
				}
				// Any stored value that matches neither condition, including null or empty, is
				// shown under the ALL_RESULTS key.
				return "SearchComponentsFactory.ALL_RESULTS";
			}
		};
	}
	
}
