/*
 * Builder that adds an archive chooser with id "archives", opened in a modal window, and a plain
 * resource label "archivesLabel". It reports no form component and opts out of form validation, so
 * the search form does not check the chooser's value.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.search.archive.ArchivesModalBrowseField;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public final class ArchiveSearchModalWindowField implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, 
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, boolean visible) {
		final ModalBrowseLink.ModalBrowseLinkSettings modalWindowSettings = new ModalBrowseLink.ModalBrowseLinkSettings(true, 857, 390);
		// The modal link stores its configuration in a cookie with this name.
		modalWindowSettings.setCookieNameToStoreConfiguration("archivesModalCookie");
		parent.add(new ArchivesModalBrowseField("archives", modalWindowSettings).setVisible(visible));
		// A plain Label with the archiveModal resource text is used, not a
		// SimpleFormComponentLabel, because no form component is tied to it here.
		parent.add(new Label("archivesLabel", new ResourceModel("archiveModal")).setVisible(visible));
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

}
