/*
 * Admin option page that lists archives. The two overridden build methods supply the header and
 * the main panel. The header's help button opens the archive table help page, and the main panel
 * is an ArchivesTablePanel with its table title hidden and its CRUD roles taken from the injected
 * authorizations bean.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.archives.help.ArchivesTableHelpPage;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ArchivesTablePage
	extends AdminOptionBasePage
{
	/**
	 * Injected by Spring and read on every call to the panel's getRolesNeededforCRUD.
	 */
	@SpringBean
	DESARAuthorizations desarAuthorizations;

	/**
	 * Configuración de la cabecera del formulario
	 */
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	static
	{
		headSettings.setHelp(true);
	}

	public ArchivesTablePage()
	{
		super("Edición de archivos",new PageParameters());
	}

	/**
	 * The anonymous subclass binds the panel's required CRUD roles to the archive roles in
	 * DESARAuthorizations, not to whatever the base panel defines.
	 */
	private ArchivesTablePanel createArchiveTablePanel(String id) {
		return new ArchivesTablePanel( id, getEntityTablePanelSettings() ) {
			private static final long serialVersionUID = 1L;

			@Override
			public CRUDRoles getRolesNeededforCRUD() {
				return desarAuthorizations.getArchiveCRUD();
			}
		};
	}

	private EntityTablePanel.EntityTablePanelSettings getEntityTablePanelSettings()
	{		
		// Settings are built for the current session user. The table's own title header is hidden
		// because the page header already shows the "title" resource.
		EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings=new EntityTablePanel.EntityTablePanelSettings(getBaseSession().getUser());
		entityTablePanelSettings.setTableTitleHeaderVisible(false);
		return entityTablePanelSettings;
	}

	@Override
	protected Component buildHeadPanel()
	{
		IModel<String> titleModel = new ResourceModel("title");
		return new FormHeadPanel("head",titleModel,headSettings) {
			private static final long serialVersionUID = 1L;
			@Override
			protected void onHelpClick() {
				setResponsePage(ArchivesTableHelpPage.class);
			}
		};
	}

	@Override
	protected Component buildMainPanel(String id)
	{
		return createArchiveTablePanel( id );
	}

	
}
