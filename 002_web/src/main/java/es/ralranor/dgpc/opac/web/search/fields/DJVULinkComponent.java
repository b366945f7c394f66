/*
 * Builder that adds a djvuLinkPanel with id "djvuLinkPanel" to the parent, hidden when visible is
 * false. It has no form component and opts out of validation, so the search form controls only
 * whether the panel is shown.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.djvuLinkPanel;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class DJVULinkComponent implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, 
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		parent.add(new djvuLinkPanel("djvuLinkPanel").setVisible(visible));
	}

	/**
	 * Returning null matches useThisFieldInFormValidation returning false, so the form never asks
	 * for this component's value.
	 */
	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

}
