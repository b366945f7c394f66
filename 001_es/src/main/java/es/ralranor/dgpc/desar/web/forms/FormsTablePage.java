/*
 * Admin page listing description forms in a table. It overrides buildHeadPanel, which gives a
 * header whose help link opens FormsTableHelpPage, and buildMainPanel, which returns a
 * FormsTablePanel set up for the session user with its table title header hidden. The CRUD roles
 * the panel needs are read from the Spring-injected DESARAuthorizations. The header settings are
 * static and shared by every instance.
 */
package es.ralranor.dgpc.desar.web.forms;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.forms.help.FormsTableHelpPage;
import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class FormsTablePage  extends AdminOptionBasePage {
	
	@SpringBean
	DESARAuthorizations desarAuthorizations;
	
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	
	static {
		headSettings.setHelp(true);
	}
	
	public FormsTablePage() {
		super("Edición de formularios de descripción", new PageParameters());
	}
	
	private FormsTablePanel createFormTablePanel(String id) {
			return new FormsTablePanel(id, getEntityTablePanelSettings()) {
			private static final long serialVersionUID = 1L;
			@Override
			public CRUDRoles getRolesNeededforCRUD() {
				// Read through the page's injected field each time the panel asks.
				return desarAuthorizations.getFormCRUD();
			}		
		};
	}
	
	private EntityTablePanel.EntityTablePanelSettings getEntityTablePanelSettings() {
		// Settings are tied to the user held by the current session.
		EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanel.EntityTablePanelSettings(getBaseSession().getUser());
		entityTablePanelSettings.setTableTitleHeaderVisible(false);
		return entityTablePanelSettings;
	}

	@Override
	protected Component buildHeadPanel() {
		IModel<String> titleModel = new ResourceModel("title");
		return new FormHeadPanel("head", titleModel, headSettings) {
			private static final long serialVersionUID = 1L;
			@Override
			protected void onHelpClick() {
				setResponsePage(FormsTableHelpPage.class); 
			}
		};
	}
	
	@Override
	protected Component buildMainPanel(String id) {
		return createFormTablePanel(id);
	}
}
