/*
 * Builder for the archive selector; unlike the other builders here, it keeps state. buildAndAdd
 * creates an ArchivesSelectorPanel and stores it, and getFormComponent and
 * useThisFieldInFormValidation then read that stored panel. So buildAndAdd must run first, and
 * calling it again replaces the stored panel.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.search.archive.ArchivesSelectorPanel;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.io.Serializable;
import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.basic.EnclosureContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class ArchiveSearchField implements SearchComponentsFactory.ISearchComponentBuilder, Serializable {

	private static final long serialVersionUID = -6024465649608435412L;

	private final Boolean showIcons;

	/**
	 * Set by buildAndAdd and null until then, so the other two methods need buildAndAdd to have
	 * run first.
	 */
	private ArchivesSelectorPanel archiveSelector;

	public ArchiveSearchField(Boolean showIcons) {
		this.showIcons = showIcons;
	}

	@Override
	public void buildAndAdd(MarkupContainer parent,
			IModel<QueryDef> queryDefModel,
			Map<String, String> settings, final boolean visible) {
		ArchivesSelectorPanel.ArchivesSelectorPanelSettings settings2 = new ArchivesSelectorPanel.ArchivesSelectorPanelSettings(showIcons);
		archiveSelector = new ArchivesSelectorPanel("archives", settings2) {
			@Override
			protected boolean isArchivesComponentVisible() {
				// The selector's own visibility rule still applies; the caller's flag can only
				// hide the selector further.
				return super.isArchivesComponentVisible() && visible;
			}
		};
		// An EnclosureContainer takes its visibility from its child, so the surrounding markup
		// hides together with the selector.
		parent.add(new EnclosureContainer("enclosureArchives", archiveSelector).add(archiveSelector));
	}

	public FormComponent getFormComponent(MarkupContainer parent) {
		return archiveSelector.getFormComponent();
	}

	/**
	 * Validation follows the panel's current visibility, so a hidden selector is not validated.
	 */
	@Override
	public boolean useThisFieldInFormValidation() {
		return archiveSelector.isVisible();
	}

}
