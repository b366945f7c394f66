/*
 * Page for creating, editing or viewing one user, chosen by the id and form mode it is given. It
 * configures a generic user edit panel by overriding its hooks: the password encoder, the user
 * service, the roles offered and a trimmed set of visible account flags. The organization list and
 * its renderer both switch on the organization type in the OPAC settings, so archives or
 * institutions are offered consistently. The help button in the header leads to UsersEditHelpPage.
 */
package es.ralranor.dgpc.opac.web.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.desar.web.auth.help.UsersEditHelpPage;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.auth.UserEditPanel;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.userdir.service.InstitutionService;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Pagina que se utiliza para editar los usuarios
 * 
 */
public class UsersEditPage extends NubaBasePage {

	@SpringBean(name = "passwordEncoder")
	private PasswordEncoder passwordEncoder;

	@SpringBean(name = "userDetailsService")
	private IEntityService<UserDetailsDTO> userDetailsService;

	@SpringBean(name = "archiveService")
	private ArchiveService archiveService;

	@SpringBean
	private InstitutionService institutionService;

	@SpringBean(name = "nubaRoles")
	private Map<String, Role> nubaRoles;

	@SpringBean
	private OPACSettings opacSettings;

	/**
	 * Static and shared by every instance; the static block turns help on once, which makes the
	 * header show the button that calls onHelpClick.
	 */
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();

	static {
		headSettings.setHelp(true);
	}

	/**
	 * 
	 * @param idUser
	 *            Identificador del usuario
	 * @param formMode
	 *            Modo de la pagina: Nuevo,Modificar,Ver
	 */
	public UsersEditPage(Integer idUser, FormMode formMode) {
		// Starts from empty page parameters because the user id and mode come in as constructor
		// arguments, not through the URL.
		super("Usuario", new PageParameters());

		// Cabecera
		add(new FormHeadPanel("head", "", headSettings) {
			private static final long serialVersionUID = 8098611775278303054L;

			protected void onHelpClick() {
				setResponsePage(UsersEditHelpPage.class);
			}
		});

		UserEditPanel user = new UserEditPanel("user", idUser, formMode) {
			private static final long serialVersionUID = 2946829143499955266L;

			// no queremos utilizar estas aspectos del modelo de los User en el
			// aplicativo
			@Override
			protected boolean isEnabledVisible() {
				return true;
			}

			@Override
			protected PasswordEncoder getPasswordEncoder() {
				return passwordEncoder;
			}

			@Override
			protected boolean isAccountNonExpiredVisible() {
				return false;
			}

			@Override
			protected boolean isAccountNonLockedVisible() {
				return false;
			}

			@Override
			protected boolean isCredentialsNonExpiredVisible() {
				return false;
			}

			@Override
			@SuppressWarnings("rawtypes")
			public Page newTablePage() {
				return new UsersTablePage();
			}

			@Override
			public IEntityService<UserDetailsDTO> getEntityService() {
				return userDetailsService;
			}

			@Override
			protected Collection<Role> getAuthorities() {
				// Offers every role defined in the nubaRoles map as a possible authority.
				return nubaRoles.values();
			}

			@Override
			protected Collection<?> getOrganizations() {

				// The same type drives getOrganizationsRender and isInstitutionModeActive, so the
				// list items and the property names used to render them stay in step. Any type
				// other than Archive or Institution yields an empty list.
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

				// Wicket's ChoiceRenderer takes a display expression and then an id expression, so
				// the organization type supplies the property names read from each archive or
				// institution.
				return new ChoiceRenderer(organizationType.getDescription(), organizationType.getId());
			}

			@Override
			protected boolean isInstitutionModeActive() {
				// compareTo returns 0 only for the same enum constant, so this is true only when
				// the configured type is Institution.
				return OrganizationType.Institution.compareTo(opacSettings.getUserOrganizationType()) == 0;
			}

		};
		add(user);
	}
}
