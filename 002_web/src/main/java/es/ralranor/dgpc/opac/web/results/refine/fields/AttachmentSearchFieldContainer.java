/*
 * Provides the attachments filter as a two-option radio choice: all results, or only results with
 * images. The radio works on resource keys while the term value is a code. getAttachmentValue maps
 * the code to a key when the field is built, and onModelChanged maps the chosen key back to the
 * code.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.utils.Strings;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;

public abstract class AttachmentSearchFieldContainer extends AbstractSearchFieldContainer<String> {

	private static final long serialVersionUID = 1949549816158321585L;
	/**
	 * Term value meaning only results with images; all results is stored as null instead.
	 */
	private static final String ONLY_IMAGES_STR_CODE = "1";

	/**
	 * Constructor, it build a form field and a label container for that field.
	 * In addition, it build a link to remove the field container.
	 * 
	 * @param id
	 * @param model
	 * @param ajaxComponentsToUpdate
	 * @param generalModel
	 */
	public AttachmentSearchFieldContainer(final String id, final IModel<String> model, final Component[] ajaxComponentsToUpdate,
			final IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);

	}

	/**
	 * Radio choice between all results and only results with images.
	 */
	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {

		// These strings serve both as the choice values and, through localizeDisplayValues, as
		// resource keys for the displayed text.
		List<String> contentTypes = Arrays.asList("SearchComponentsFactory.ALL_RESULTS",
				"SearchComponentsFactory.ONLY_IMAGES");
		RadioChoice<String> attachments = new RadioChoice<String>(id, new Model<String>(
				getAttachmentValue(model.getObject())), contentTypes) {

			private static final long serialVersionUID = 2768641397581173875L;

			@Override
			protected boolean localizeDisplayValues() {
				return true;
			}

			@Override
			protected void onModelChanged() {
				super.onModelChanged();
				String modelObject = (String) getDefaultModelObject();
				// An empty selection leaves the value model as it was, and a key other than these
				// two also changes nothing.
				if (!Strings.isEmpty(modelObject)) {
					if (modelObject.equals("SearchComponentsFactory.ALL_RESULTS"))
						model.setObject(null);
					if (modelObject.equals("SearchComponentsFactory.ONLY_IMAGES"))
						model.setObject(ONLY_IMAGES_STR_CODE);
				}
			}
		};

		attachments.setLabel(new ResourceModel("attachments"));
		// A placeholder tag keeps the radio group addressable for Ajax updates even when it is not
		// visible.
		attachments.setOutputMarkupPlaceholderTag(true);

		return attachments;
	}

	/**
	 * Maps a stored value to a radio key. Example: null or empty gives all results, "1" gives only
	 * images, and any other code such as "2" also falls back to all results.
	 */
	private String getAttachmentValue(String value) {

		if (Strings.isEmpty(value))
			return "SearchComponentsFactory.ALL_RESULTS";

		if (value.equals(ONLY_IMAGES_STR_CODE))
			return "SearchComponentsFactory.ONLY_IMAGES";

		return "SearchComponentsFactory.ALL_RESULTS";
	}

}
