/*
 * Builder for the attachments radio choice. It takes option keys from the "filter" setting, or all
 * keys of SearchComponentsFactory.ATTACHMENTS when no filter is set, and maps each key to its
 * constant. It builds an AttachmentsRadioChoice from the result and then applies the prefix and
 * suffix settings. It gives no form component and skips form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.ConfigureRadioChoices;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.opac.web.widgets.AttachmentsRadioChoice;

public final class AttachmentsSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	private static final String ID = "attachments";

	@Override
	public void buildAndAdd(MarkupContainer parent, 
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		// settings must not be null here. A missing filter key means every attachment option is
		// offered.
		String attachmentsFilter = settings.get("filter");
		List<String> attachments = new ArrayList<String>();
		if (attachmentsFilter == null) {
			// These keys come from a HashMap, so this code does not fix the order of the options.
			attachments.addAll(SearchComponentsFactory.ATTACHMENTS.keySet());
		}
		else {
			// The keys are comma separated; for example, "ONLY_MAPS,ALL_RESULTS" selects just
			// those two options.
			attachments = Strings.parseListOfValues(attachmentsFilter, ",");
		}

		List contentTypes = new ArrayList();
		for (int i = 0; i < attachments.size(); i++) {
			Object contentType = SearchComponentsFactory.ATTACHMENTS.get(attachments.get(i));
			// Unknown keys are dropped silently, so a filter of "ONLY_MAPS,FOO" yields only the
			// ONLY_MAPS constant.
			if (contentType != null) {
				contentTypes.add(contentType);
			}
		}

		RadioChoice attachmentsFD = new AttachmentsRadioChoice(ID, contentTypes);
		attachmentsFD.setLabel(new ResourceModel("attachments"));
		parent.add(attachmentsFD.setVisible(visible));
		// Reads the key "preffix" with that spelling, so a setting named "prefix" is not picked
		// up.
		ConfigureRadioChoices.configureRadioChoiceSuffixAndPrefix(attachmentsFD, 
				settings.get("preffix"), settings.get("suffix"));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

}
