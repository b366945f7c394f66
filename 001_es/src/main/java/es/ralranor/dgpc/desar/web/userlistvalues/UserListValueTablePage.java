/*
 * Admin page for user list values: the base admin page asks it for a main panel and a head panel.
 * The main panel is a table panel built for the session's user, with its CRUD roles taken from the
 * injected authorizations bean. The head is a form header whose title comes from resource key
 * "title", with help turned off through shared static settings.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserListValueTablePage extends AdminOptionBasePage {

	@SpringBean
	private DESARAuthorizations desarAuthorizations;

	/**
	 * Static and shared by every instance; the static block configures it once at class load, so
	 * changing it affects every page of this class.
	 */
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	static {
		// Configuramos la cabecera: NO HELP
		headSettings.setHelp(false);
	}

	public UserListValueTablePage() {
		super("Edici\u00f3n de valores", new PageParameters());
	}

	/**
	 * Roles are read from desarAuthorizations on each call, not captured when the panel is built.
	 */
	private UserListValueTablePanel createUserListValuesTablePanel(String id) {
		UserListValueTablePanel userListValueTablePanel = new UserListValueTablePanel(
				id, this.getBaseSession().getUser()) {

			private static final long serialVersionUID = 7092301622009439816L;

			public CRUDRoles getRolesNeededforCRUD() {
				return desarAuthorizations.getUserListValueCRUD();
			}

		};
		return userListValueTablePanel;
	}

	@Override
	protected Component buildMainPanel(String id) {
		return createUserListValuesTablePanel(id);

	}

	@Override
	protected Component buildHeadPanel() {
		IModel<String> titleModel = new ResourceModel("title");
		// Empty anonymous subclass of the form header.
		return new FormHeadPanel("head", titleModel, headSettings) {
			private static final long serialVersionUID = 1L;
		};
	}

}
