/*
 * Builder that adds a clear button to the search form and attaches to it the Ajax busy indicator
 * of an owner found above the parent. It has no form component and takes no part in validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.ClearButton;
import es.ralranor.dgpc.opac.web.search.CurrentParentSearcher;
import es.ralranor.dgpc.opac.web.search.IAjaxBusyIndicatorOwner;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearButtonSearchField implements SearchComponentsFactory.ISearchComponentBuilder {

	private static final Logger log = LoggerFactory.getLogger(ClearButtonSearchField.class);

	@Override
	public void buildAndAdd(final MarkupContainer parent, IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		Button clearButton = new ClearButton("clearButton", parent);
		// Without this, a click would validate the form and update its models first, so invalid
		// input would block the clear.
		clearButton.setDefaultFormProcessing(false);
		clearButton.setVisible(visible);

		parent.add(clearButton);

		// The search starts at the parent's parent, and its result is used without a null check.
		// So an IAjaxBusyIndicatorOwner must exist above the form panel.
		IAjaxBusyIndicatorOwner ajaxIndicatorParent = new CurrentParentSearcher().search(parent.getParent(),
				IAjaxBusyIndicatorOwner.class);
		clearButton.add(ajaxIndicatorParent.getAjaxBusyIndicator());

	}

	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

}
