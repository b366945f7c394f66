/*
 * Builds the archive edit page. It has a header whose help button opens the archive edit help
 * page, and an ArchivesEditPanel that gets the constructor's entity id and form mode together with
 * the settings built below.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.dgpc.desar.web.archives.help.ArchivesEditHelpPage;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class ArchivesEditPage extends NubaBasePage {
	
	/**
	 * This header configuration is static, so every instance shares it; the static block turns on
	 * its help button once.
	 */
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	static {
		headSettings.setHelp(true);
	}
	
	public ArchivesEditPage(Integer idEntity, FormMode formMode) {
		super( "Edición de archivos", new PageParameters() );
		
		IModel<String> titleModel = new ResourceModel("title");
		
		add(new FormHeadPanel("head",titleModel,headSettings) {
			private static final long serialVersionUID = 8098611775278303054L;
			protected void onHelpClick() {
				setResponsePage(ArchivesEditHelpPage.class);
			}
		});

		add( new ArchivesEditPanel( "archive", idEntity, formMode, getEntityTablePanelSettings() ) );
	}

	private BasePanelForm.Settings getEntityTablePanelSettings()
	{
		// The panel's own head panel is switched off because the page adds the "head" component
		// itself; the panel keeps a help page and shows no OK-and-new button.
		BasePanelForm.Settings settings = new BasePanelForm.Settings().hasHelpPage(true).hasOkAnNewButton(false).hasHeadPanel(false);
		return settings;
	}

}
