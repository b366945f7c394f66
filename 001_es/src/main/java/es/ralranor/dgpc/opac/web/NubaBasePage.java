/*
 * Common base for the application's pages; all of the setup happens in the constructor, in a fixed
 * order. It first redirects non-administrators to the maintenance page when maintenance mode is
 * on. It then reads the query terms from the page parameters. The application description is set
 * from the tenant's institution, and then from the active monograph portal if there is one, so the
 * portal title wins. The active portal's short description is recorded in both the context and the
 * session, or cleared in the session. Finally the page picks the skin and shows the menu and user
 * info by authentication state. createHeaderPanel decides which user-info panel the header uses.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.MonographPortalLogosPanel;
import es.ralranor.dgpc.opac.web.components.user.NubaUserInfoCustomPanel;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.profile.ProfilePage;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearchable;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settingsPage.SettingsPage;
import es.ralranor.dgpc.opac.web.skin.resolver.SkinResolver;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.IAuthBaseApplication;
import es.ralranor.web.wicket.template.BootstrapAbstractBasePage;
import es.ralranor.web.wicket.template.BootstrapHeaderPanel;
import es.ralranor.web.wicket.template.BootstrapUserInfoPanel;

import org.apache.wicket.PageParameters;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.ContextDataBuilder;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NubaBasePage extends BootstrapAbstractBasePage implements CurrentQueryDefSearchable {
	private static final Logger log = LoggerFactory.getLogger(NubaBasePage.class);
	/**
	 * Servicio de informacion de las instituciones
	 */
	@SpringBean
	private InstitutionService institutionService;

	@SpringBean(name = "monographPortalService")
	private MonographPortalService monographPortalService;
	@SpringBean(name = "skinResolver")
	private SkinResolver skinResolver;
	@SpringBean
	private OPACSettings opacSettings;
	@SpringBean
	private AdminService adminService;
	@SpringBean
	private ICurrentUserResolver currentUserResolver;
	@SpringBean
	private AdminAuthorizations adminAuthorizations;
	@SpringBean
	private QueryPageParameters queryPageParameters;
	@SpringBean
	private CurrentContextPopulator currentContextPopulator;

	/**
	 * Criterios de búsqueda obtenidos de los parámetros de la página
	 */
	protected QueryDef terms;

	public NubaBasePage(String pageTitle, PageParameters params) {
		super(pageTitle, params);

		// The redirect needs both maintenance mode and a current user without administration
		// authorization.
		if(adminService.isMaintenanceMode() && !userIsAnAdministrator()) {
			// En el caso de que estemos en modo mantenimiento y no seamos admins
			// si tenemos que ir a cualquier página salvo SettingsPage y MaintenanceMode
			// tenemos que redireccionar a aviso
			if(!(MaintenanceModePage.class.isAssignableFrom(this.getClass())
				|| SettingsPage.class.isAssignableFrom(this.getClass()))) {
				// Throwing here ends construction, so none of the setup below runs for the refused
				// page.
				throw new RestartResponseAtInterceptPageException(MaintenanceModePage.class);
			}
		}
		
		// These terms are kept for getQueryDef.
		terms = queryPageParameters.getRawTerms(params);

		// Obtener el portal monográfico activo para esta pagina
		String activeFixedSearch = queryPageParameters.getActiveFixedSearch(params);
		if (log.isDebugEnabled()) {
			log.debug("activeFixedSearch={}", activeFixedSearch);
		}

		// Asignar la descripción de la aplicación en función del tenant
		String tenantId = OPACSessionImpl.get().getTenantId();
		// A null or empty tenant id skips the institution lookup, and the description keeps its
		// previous value.
		if (!Strings.isEmpty(tenantId)) {
			InstitutionDTO institutionDTO = institutionService.findByTenantId(tenantId);
			if (null != institutionDTO) {
				setApplicationDescription(institutionDTO.getName());
			}
		}

		// Asignar la descripción de la aplicación en función del portal de la pagina
		if (null != activeFixedSearch) {
			MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(activeFixedSearch);
			if (monographPortalDTO != null) {
				setApplicationDescription(monographPortalDTO.getTitle());
				if (log.isDebugEnabled()) {
					log.debug("new title({})", getTitle());
				}
				
				String shortDesc = monographPortalDTO.getShortDesc();

				// Guardar el portal activo en el contexto y en la sesión
				ContextData contextData = ContextDataBuilder.from(currentContextPopulator.extractContextData())
						.setValue(ContextDataValues.MONOGRAPH_PORTAL_SHORT_DESC, shortDesc).build();
				currentContextPopulator.contextPopulate(contextData);
				OPACSessionImpl.get().setMonographPortalShortDesc(shortDesc);
				
				if (log.isDebugEnabled()) {
					log.debug("Current monograph portal: {}", shortDesc);
				}
			} else {
				// An unknown portal clears the session value, so a portal chosen on an earlier
				// page does not stay in effect.
				OPACSessionImpl.get().setMonographPortalShortDesc(null);
			}
		} else {
			OPACSessionImpl.get().setMonographPortalShortDesc(null);
		}
		// Logos de la cabecera del portal activo; sin portal, ninguno
		add(OPACSessionImpl.get().getMonographPortalShortDesc() != null
				? new MonographPortalLogosPanel("monographPortalLogos") : new EmptyPanel("monographPortalLogos"));

		// Generar estilo en función de la página actual
		String webSkin = skinResolver.resolveSkinIdentifier(getPage());
		OPACSessionImpl.get().setStyle(webSkin);
		if (log.isDebugEnabled()) {
			log.debug("new style({})", OPACSessionImpl.get().getStyle());
		}

		// Desactivo el panel
		hideMenuAndLoggedUser();
		// Activo el panel si hubiera menu
		if (getBaseSession().isAuthenticated() || menuHasSeveralOptionsVisibled()) {
			header.showMenu();
		}
		if (getBaseSession().isAuthenticated()) {
			header.showUserInfo();
		}
	}

	/**
	 * Authorization is checked for the user given by the current-user resolver against all users
	 * allowed by the admin authorizations.
	 */
	private boolean userIsAnAdministrator() {
		// Comprueba si el usuario actual tiene autorización de administración
		return RoleUtils.hasAuthorization(currentUserResolver.resolveCurrentUser(), adminAuthorizations.getAllAllowedUsers(), true);
	}

	@Override
	public QueryDef getQueryDef() {
		return terms;
	}
	
	protected String getGoogleAnalyticsAccount() {
		return opacSettings.getGoogleAnalyticsAccount();
	}

	@Override
	protected Panel createHeaderPanel(String id) {
		// The inherited header field is assigned here, with menu info that the application builds
		// for this page.
		header = new BootstrapHeaderPanel(id, getBaseApplication().getMenuInfo(this)) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Panel newUserInfoPanel(String id) {
				// For an IAuthBaseApplication, the custom user-info panel is chosen when the
				// current authorization strategy allows ProfilePage to be created; otherwise the
				// plain Bootstrap panel is used. Both get the application's logout page. Other
				// applications get the default panel.
				if (NubaBasePage.this.getBaseApplication() instanceof IAuthBaseApplication) {
					IAuthBaseApplication app = (IAuthBaseApplication) NubaBasePage.this.getBaseApplication();
					IAuthorizationStrategy authorizationStrategy = OPACApplication.get().getSecuritySettings().getAuthorizationStrategy();
					if (authorizationStrategy.isInstantiationAuthorized(ProfilePage.class)) {
						return new NubaUserInfoCustomPanel(id, app.getLogoutPage());
					}
					return new BootstrapUserInfoPanel(id, app.getLogoutPage());
				}
				return super.newUserInfoPanel(id);
			}
		};

		return header;
	}

}
