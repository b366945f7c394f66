/*
 * Builds the page for editing one form entity: a header whose help link opens FormsEditHelpPage,
 * then a FormsEditPanel that receives the entity id, form mode and previous saved entity id
 * unchanged. The header settings object is static, so all instances share it.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.dgpc.desar.web.forms.help.FormsEditHelpPage;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class FormsEditPage extends NubaBasePage {
	
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	
	static {
		headSettings.setHelp(true);
	}
	
	public FormsEditPage(Integer idEntity, FormMode formMode, Integer idPreviousSavedEntity) {
		super("Edición de archivos", new PageParameters());
		
		IModel<String> titleModel = new ResourceModel("title");
		add(new FormHeadPanel("head", titleModel, headSettings) {
			private static final long serialVersionUID = 8098611775278303054L;
			
			@Override
			protected void onHelpClick() {
				setResponsePage(FormsEditHelpPage.class); 
			}
		});
		
		add(new FormsEditPanel("form", idEntity, formMode, getEntityTablePanelSettings(idPreviousSavedEntity)));
	}
	
	/**
	 * Panel settings: help page and OK-and-new button on, the previous saved entity id passed
	 * through, and the panel's head panel off because the page adds its own "head" above.
	 */
	private BasePanelForm.Settings getEntityTablePanelSettings(Integer idPreviousSavedEntity) {
		return new BasePanelForm.Settings()
				.hasHelpPage(true)
				.hasOkAnNewButton(true)
				.setIdPreviousSavedEntity(idPreviousSavedEntity)
				.hasHeadPanel(false);
		
	}

}
