/*
 * Admin page that lists users in a table panel under a titled header with a help button. The base
 * page calls buildHeadPanel and buildMainPanel. The table is set up for the session user and asks
 * the Director for the edit page, so editing goes through the same action routing as other
 * requests. The organization list and renderer follow the organization type in the OPAC settings,
 * as on the edit page.
 */
package es.ralranor.dgpc.opac.web.auth;

import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.UsersActionRequest;
import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.dgpc.desar.web.auth.help.UsersTableHelpPage;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.auth.UserTablePanel;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Collection;
import java.util.Collections;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.userdir.service.InstitutionService;

/**
 * Clase para utilizar la gestion de usuarios (UserDir)
 * 
 */
public class UsersTablePage extends AdminOptionBasePage {

	@SpringBean(name = "userDetailsService")
	private IEntityService<UserDetailsDTO> userDetailsService;

	@SpringBean(name = "archiveService")
	private ArchiveService archiveService;

	@SpringBean
	private InstitutionService institutionService;

	@SpringBean
	private DESARAuthorizations desarAuthorizations;

	@SpringBean
	private OPACSettings opacSettings;

	/**
	 * Shared static settings; enabling help is what makes the header call onHelpClick.
	 */
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();

	static {
		headSettings.setHelp(true);
	}

	/**
	 * Creacion de la clase que lista los usuarios existentes en el sistema.
	 */
	public UsersTablePage() {
		super("Usuarios", new PageParameters());

	}

	private UserTablePanel creatUserTablePanel(String id) {

		EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings = getEntityTablePanelSettings();

		return new UserTablePanel(id, entityTablePanelSettings) {

			private static final long serialVersionUID = -5844044404132404631L;

			@Override
			public CRUDRoles getRolesNeededforCRUD() {
				// CRUD permissions on users come from the DESAR authorization bean, not from
				// OPAC-specific settings.
				return desarAuthorizations.getUserCRUD();
			}

			@SuppressWarnings("rawtypes")
			@Override
			public Page newEditPage(Integer idEntity, FormMode formMode) {
				
				UsersActionRequest usersRequest = new UsersActionRequest(idEntity, formMode);
				
				// The edit page is resolved through the Director with the EDIT_USERS action
				// instead of being constructed here, so the handler registered for that action
				// decides which page is built from the id and mode.
				return Director.get().getResponsePage(OPACAction.EDIT_USERS, usersRequest);
				
			}

			@Override
			public IEntityService<UserDetailsDTO> getEntityService() {
				return userDetailsService;
			}

			@Override
			protected Collection<?> getOrganizations() {

				// Same selection as the edit page: archives or institutions by configured type,
				// and an empty list for any other type, so the table's organization options match
				// what the edit form offers.
				switch (opacSettings.getUserOrganizationType()) {

				case Archive:
					return archiveService.getArchives();

				case Institution:
					return institutionService.getInstitutions();

				default:
					return Collections.emptyList();
				}
			}

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			protected ChoiceRenderer getOrganizationsRender() {

				OrganizationType organizationType = opacSettings.getUserOrganizationType();

				return new ChoiceRenderer(organizationType.getDescription(), organizationType.getId());
			}
		};
	}

	/**
	 * Settings para la tabla de datos
	 */
	private EntityTablePanel.EntityTablePanelSettings getEntityTablePanelSettings() {

		// The settings are built for the user in the current session, so what the table allows can
		// depend on who is logged in.
		EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanel.EntityTablePanelSettings(getBaseSession().getUser());
		// The table's own title is hidden because the page header built in buildHeadPanel already
		// shows a title.
		entityTablePanelSettings.setTableTitleHeaderVisible(false);

		return entityTablePanelSettings;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Component buildHeadPanel() {

		// The title is read from the "title" key in the page's resource bundle, not from the
		// "Usuarios" string given to the constructor.
		IModel<String> titleModel = new ResourceModel("title");

		FormHeadPanel formHeadPanel = new FormHeadPanel("head", titleModel, headSettings) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onHelpClick() {
				setResponsePage(UsersTableHelpPage.class);
			}
		};

		return formHeadPanel;
	}

	@Override
	protected Component buildMainPanel(String id) {
		return creatUserTablePanel(id);
	}

}
