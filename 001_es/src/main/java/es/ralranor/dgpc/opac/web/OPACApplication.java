/*
 * Configures the Wicket web application for the catalogue and serves as the service locator for
 * its pages. init runs the set-up steps in a fixed order: extra static resource types, a Spring
 * injection listener, role-based page authorization, custom resource folders and an extra string
 * resource loader. MountsBookmarkablePages maps URL paths to pages, and most of those mounts carry
 * the fixed-criteria query parameter. Each request cycle creates a pending user and fills the
 * shared current-context object at its start, and clears that object at its end or on a runtime
 * exception, which is then rendered as InternalErrorPage. Services are set through setters or
 * injected by Spring, and getOPACApp returns the instance bound to the current thread.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.auth.AuthService;
import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.desar.web.archives.ArchivesEditPage;
import es.ralranor.dgpc.desar.web.archives.ArchivesTablePage;
import es.ralranor.dgpc.desar.web.archives.help.ArchivesEditHelpPage;
import es.ralranor.dgpc.desar.web.archives.help.ArchivesTableHelpPage;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.forms.FormsEditPage;
import es.ralranor.dgpc.desar.web.forms.FormsTablePage;
import es.ralranor.dgpc.desar.web.forms.help.FormsEditHelpPage;
import es.ralranor.dgpc.desar.web.forms.help.FormsTableHelpPage;
import es.ralranor.dgpc.opac.auth.OPACRoleAuthorizationStrategy;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.admin.AdminPage;
import es.ralranor.dgpc.opac.web.admin.DatabasePage;
import es.ralranor.dgpc.opac.web.admin.ExportPage;
import es.ralranor.dgpc.opac.web.admin.ExtendedTasksPage;
import es.ralranor.dgpc.opac.web.admin.ImagesPage;
import es.ralranor.dgpc.opac.web.admin.ImportAuthoritiesFromA3000Page;
import es.ralranor.dgpc.opac.web.admin.ImportDisposalsFromA3000Page;
import es.ralranor.dgpc.opac.web.admin.ImportFromA3000Page;
import es.ralranor.dgpc.opac.web.admin.ImportFromFileXLSPage;
import es.ralranor.dgpc.opac.web.admin.ImportFromFileXMLPage;
import es.ralranor.dgpc.opac.web.admin.ImportPage;
import es.ralranor.dgpc.opac.web.admin.ImportSubmissionsFromA3000Page;
import es.ralranor.dgpc.opac.web.admin.LogManagerPage;
import es.ralranor.dgpc.opac.web.admin.PurgeAuthoritiesPage;
import es.ralranor.dgpc.opac.web.admin.PurgeItemsPage;
import es.ralranor.dgpc.opac.web.admin.ReindexPage;
import es.ralranor.dgpc.opac.web.admin.SynchronizeAuthoritiesPage;
import es.ralranor.dgpc.opac.web.admin.SystemInfoPage;
import es.ralranor.dgpc.opac.web.admin.api.SwaggerUIPage;
import es.ralranor.dgpc.opac.web.admin.fixedSearch.FixedSearchTablePage;
import es.ralranor.dgpc.opac.web.admin.fixedSearch.edit.FixedSearchEditPage;
import es.ralranor.dgpc.opac.web.admin.maintenance.MaintenanceSystemPage;
import es.ralranor.dgpc.opac.web.admin.monographPortal.MonographPortalTablePage;
import es.ralranor.dgpc.opac.web.admin.monographPortal.edit.MonographPortalEditPage;
import es.ralranor.dgpc.opac.web.admin.resourceStore.ResourceStoreManagerPage;
import es.ralranor.dgpc.opac.web.admin.settings.SettingEditPage;
import es.ralranor.dgpc.opac.web.admin.settings.SettingTablePage;
import es.ralranor.dgpc.opac.web.auditLog.AuditLogPage;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.auth.UsersEditPage;
import es.ralranor.dgpc.opac.web.auth.UsersTablePage;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesEditPage;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPage;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPublicViewPage;
import es.ralranor.dgpc.opac.web.home.HomeRedirectPage;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.profile.ProfilePage;
import es.ralranor.dgpc.opac.web.searchConfiguration.CustomSearchFieldsMonographPortalStringResource;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settingsPage.SettingsPage;
import es.ralranor.dgpc.opac.web.user.IUserCreator;
import es.ralranor.repository.impl.cache.CacheWrapperRuntimeInfo;
import es.ralranor.utils.Assert;
import es.ralranor.web.wicket.AbstractBaseApplication;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.IAuthBaseApplication;
import es.ralranor.web.wicket.LinkInfo;
import es.ralranor.web.wicket.Log4JMDCRequestCycle;
import es.ralranor.web.wicket.bugfix.MixedParamUrlCodingStrategy;
import es.ralranor.web.wicket.page.BaseLoginPage;
import es.ralranor.web.wicket.template.InternalErrorPage;

import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.ftlines.wicketsource.WicketSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.RequestCycle;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.authorization.strategies.role.IRoleCheckingStrategy;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.IPackageResourceGuard;
import org.apache.wicket.markup.html.SecurePackageResourceGuard;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.protocol.http.HttpSessionStore;
import org.apache.wicket.protocol.http.SecondLevelCacheSessionStore;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.pagestore.DiskPageStore;
import org.apache.wicket.session.ISessionStore;
import org.apache.wicket.util.file.IResourceFinder;
import org.apache.wicket.util.string.Strings;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.app.web.auth.NubaRoleAuthorizer;
import org.elbetor.app.web.menu.MainMenuOptions;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.web.IAuthorityServiceLocator;
import org.elbetor.commons.modules.IMetadataAuthorizeDynamic;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersistLocator;
import org.elbetor.commons.web.extension.WebExtensionPointRegistry;
import org.elbetor.commons.web.wicket.director.IDirectorLocator;
import org.elbetor.commons.web.wicket.director.IRequestHandler;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.modules.ModulesService;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.elbetor.web.userdir.InstitutionsTablePage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Aplicación principal, inicializa los servicios necesarios, monta las páginas, la internacionalización y gestión de sesiones.
 */
public class OPACApplication extends AbstractBaseApplication implements IAuthBaseApplication, IOPACServiceLocator,
        IDirectorLocator,
        IUserPreferencesPersistLocator,
        IAuthorityServiceLocator {
    /**
     * Public and static, so other classes can log under this application's category.
     */
    public static final Logger log = LoggerFactory.getLogger(OPACApplication.class);
    /**
     * Set through setAuthService rather than autowired; getAuthService refuses to return it while
     * it is still unset.
     */
    private AuthService authService;
    private IAuthorityService authorityService;
    /**
     * Set through setServiceLocator. getServiceLocator checks it for null, but the
     * getSearchService, getItemService and getISADItemFactory shortcuts read this field directly.
     */
    private IServiceLocator servicesLocator;
    private IUserPreferencesPersist userPreferencesPersist;
    @Autowired
    private IRequestHandler requestHandler;
    @Autowired
    private ModulesService modulesService;
    @Autowired
    private CurrentContextNubaSession currentContextNubaSession;

    @Autowired
    private IUserCreator userCreator;

    @Autowired
    private OPACSettings opacSettings;

    @Autowired
    private AdminAuthorizations adminAuthorizations;

    @Autowired
    private DESARAuthorizations desarAuthorizations;

    @Autowired
    private OPACAuthorizations opacAuthorizations;

    @Autowired
    private QueryPageParameters queryPageParameters;

    /**
     * Optional: when no IMetadataAuthorizeDynamic bean exists the list stays null, which is why
     * configureAuthorizationStrategy checks for null before looping.
     */
    @Autowired(required = false)
    private List<IMetadataAuthorizeDynamic> metadataAuthorizeDynamics;

    /**
     * Default instantiator. Replacing it through setSpringComponentInjectorInstantiator only has
     * an effect if done before init, because init reads this field once.
     */
    private SpringComponentInjectorInstantiator springComponentInjectorInstantiator =
            new DefaultSpringComponentInjectorInstantiator();

    @Autowired
    private CacheWrapperRuntimeInfo cacheWrapperRuntimeInfo;

    @Autowired
    private CustomSearchFieldsMonographPortalStringResource customSearchFieldsMonographPortalStringResource;

    @Autowired
    private NubaSetting nubaSetting;

    /**
     * Source of the MainMenuOptions extensions that getMenuInfo turns into menu links.
     */
    @Autowired
    private WebExtensionPointRegistry webExtensionPointRegistry;

    /**
     * Node-scoped mode setting with the default "deployment". Only a case-insensitive match of
     * "development" changes behaviour: it enables WicketSource and absolute custom resource
     * folders. Any other value behaves like the default.
     */
    public final static NubaProperty<String>
            APPLICATION_MODE = new NubaProperty.Builder("web.application.mode")
            .scope(NubaPropertyScope.CLUSTER_NODE).defaultValue("deployment").build();


    /**
     * Re-read from NubaSetting on every call rather than cached, so init and
     * configureCustomResourceFolders each see the current value.
     */
    public String getConfigurationType() {
        return nubaSetting.getValueAsString(APPLICATION_MODE);
    }

    @Override
    public void init() {
        // The base class initialises first, so the resource and security settings changed below
        // are already in place to be extended.
        super.init();
        // WicketSource links rendered markup to its Java source, so it is enabled only in
        // development mode.
        if ("development".equalsIgnoreCase(getConfigurationType())) {
            WicketSource.configure(this);
        }

        extendSecurityAllowedResources();

        // Registered before the authorization strategy and resource folders are set, so every
        // component instantiated from here on has its Spring dependencies injected.
        addComponentInstantiationListener(springComponentInjectorInstantiator.instantiate(this));

        configureAuthorizationStrategy();

        configureCustomResourceFolders();
        configureCustomStringResourceLoaders();

        // Writes the cache wrapper's runtime description to the log once, at start-up.
        log.info("{}", cacheWrapperRuntimeInfo.getRuntimeInfo(false));
    }


    /**
     * Only a SecurePackageResourceGuard is extended. If another guard is configured, its rules are
     * left untouched.
     */
    private void extendSecurityAllowedResources() {
        IPackageResourceGuard resourceGuard = getResourceSettings().getPackageResourceGuard();
        if (resourceGuard instanceof SecurePackageResourceGuard) {
            SecurePackageResourceGuard securePackageResourceGuard = (SecurePackageResourceGuard)resourceGuard;
            extendSecurityAllowedResources(securePackageResourceGuard);
        }
    }


    /**
     * Protected so subclasses can add or change accepted patterns. The leading "+" marks each
     * pattern as accepted by the guard, so source maps, cursors, bitmaps, SVG and web fonts can be
     * served from packages.
     */
    protected void extendSecurityAllowedResources(SecurePackageResourceGuard securePackageResourceGuard) {
        securePackageResourceGuard.addPattern("+*.css.map");
        securePackageResourceGuard.addPattern("+*.js.map");
        securePackageResourceGuard.addPattern("+*.cur");//cursores en formato de windows
        securePackageResourceGuard.addPattern("+*.bmp");//imagenes en mapa de bits
        securePackageResourceGuard.addPattern("+*.svg");
        securePackageResourceGuard.addPattern("+*.eot");
        securePackageResourceGuard.addPattern("+*.ttf");
        securePackageResourceGuard.addPattern("+*.woff");
        securePackageResourceGuard.addPattern("+*.woff2");

        // The guard check avoids building the full pattern list when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Static resources configured: {}", securePackageResourceGuard.getPattern());
        }
    }

    /**
     * Test or wiring hook; it must be called before init to change which injector gets registered.
     */
    public void setSpringComponentInjectorInstantiator(SpringComponentInjectorInstantiator instantiator) {
        this.springComponentInjectorInstantiator = instantiator;
    }

    /**
     * Adds each folder from a comma-separated setting to Wicket's resource lookup path. Nothing is
     * done when the setting is null or blank.
     */
    private void configureCustomResourceFolders() {
        IResourceFinder resourceFinder = getResourceSettings().getResourceFinder();
        String folders = opacSettings.getCustomResourceFolders();
        if (!Strings.isEmpty(folders)) {
            // Each entry is trimmed, so "skins/a, /opt/b" yields the two folders "skins/a" and
            // "/opt/b".
            String[] folder = folders.split(",");

            for (String s : folder) {
                String path;
                if ("development".equalsIgnoreCase(getConfigurationType())) {
                    // In development, relative entries are resolved against the process working
                    // directory and normalised; "skins/a" becomes an absolute path under that
                    // directory. FilenameUtils.normalize returns null for a path that climbs above
                    // its root.
                    path = FilenameUtils.normalize(Paths.get(s.trim()).toAbsolutePath().toString());
                    Assert.requireNonNull("path", "Cannot normalize path: '" + s + "'");
                } else {
                    // Outside development the trimmed entry is passed on as written, relative or
                    // not.
                    path = s.trim();
                }
                // Folders are added in the order listed in the setting.
                getResourceSettings().addResourceFolder(path);
            }
            log.info("CustomResourceFolders: {}", resourceFinder.toString());
        }
    }

    private void configureCustomStringResourceLoaders() {
        // Appended to the existing loaders rather than put first, so it is consulted after the
        // loaders already configured.
        getResourceSettings().getStringResourceLoaders().add(customSearchFieldsMonographPortalStringResource);
    }



    /**
     * Pages are kept in a disk page store behind a second-level cache session store. Limits per
     * pagemap, per session and for the file channel pool come from OPACSettings.
     */
    @Override
    protected ISessionStore newSessionStore() {

        int maxSizePerPagemap = opacSettings.getMaxSizePerPagemap();
        int maxSizePerSession = opacSettings.getMaxSizePerSession();
        int fileChannelPoolCapacity = opacSettings.getFileChannelPoolCapacity();

        DiskPageStore store;
        try {
            store = new EnhancedDiskPageStore(maxSizePerPagemap, maxSizePerSession, fileChannelPoolCapacity);
        } catch (java.lang.SecurityException e) {
            // A SecurityException, for example when the environment forbids disk access, is
            // rethrown as a WicketRuntimeException whose message points to HttpSessionStore as the
            // in-memory alternative.
            throw new WicketRuntimeException(
                    "SecurityException occurred while creating DiskPageStore. "
                            + "Consider overriding newSessionStore() in your application and using a PageStore that "
                            + "doesn't required disk access like: " + HttpSessionStore.class.getName(), e);
        }

        return new SecondLevelCacheSessionStore(this, store);

    }

	/**
	 * Empties the markup cache and the properties cache, so edited templates and property files
	 * are read again on their next use.
	 */
	public void clearWicketCaches() {
		getMarkupSettings().getMarkupCache().clear();
		log.info("Vaciada MarkupCache");
		getResourceSettings().getPropertiesFactory().clearCache();
		log.info("Vaciada PropertiesFactory Cache");
	}

	/**
	 * HomeRedirectPage also serves as logout and access-denied page, so these flows share one
	 * destination.
	 */
	public Class<? extends WebPage> getHomePage() {
		return HomeRedirectPage.class;
	}

	public Class<? extends WebPage> getTermsOfUsePage() {
		return TermsOfUsePage.class;
	}

	/**
	 * Mounts the modules' pages first, then each built-in path. Most mounts pass the same fixed
	 * parameters; the legal notice, maintenance and profile pages use plain bookmarkable mounts
	 * without them.
	 */
	protected void MountsBookmarkablePages() {
		// Computed once and shared by every mount below and by the modules' mounts.
		String[] fixedParameters = getFixedParameters();

		modulesService.moduleMountPoints(this, fixedParameters);

		// Home
		mount(new MixedParamUrlCodingStrategy("home", HomeRedirectPage.class, fixedParameters));

		// Settings
		mount(new MixedParamUrlCodingStrategy("settings", SettingsPage.class, fixedParameters));

		// Login
		mount(new MixedParamUrlCodingStrategy("login", BaseLoginPage.class, fixedParameters));

		// Autoridades
		mount(new MixedParamUrlCodingStrategy("authorities", AuthoritiesPage.class, fixedParameters));

		// Admin
		mount(new MixedParamUrlCodingStrategy("admin", AdminPage.class, fixedParameters));

		// Admin - Users
		mount(new MixedParamUrlCodingStrategy("admin/users", UsersTablePage.class, fixedParameters));

		// Admin - Institutions
		mount(new MixedParamUrlCodingStrategy("admin/institutions", InstitutionsTablePage.class, fixedParameters));

		// Admin - Audit Log
		mount(new MixedParamUrlCodingStrategy("admin/audit", AuditLogPage.class, fixedParameters));

		// Admin - Reindex
		mount(new MixedParamUrlCodingStrategy("admin/reindex", ReindexPage.class, fixedParameters));

		// Admin - Purge
		mount(new MixedParamUrlCodingStrategy("admin/purgeItems", PurgeItemsPage.class, fixedParameters));
		// The purge, import and A3000 paths below are each gated in configureAuthorizationStrategy
		// by a role specific to that page.
		mount(new MixedParamUrlCodingStrategy("admin/purgeAuthorities", PurgeAuthoritiesPage.class, fixedParameters));

		// Admin - Import
		mount(new MixedParamUrlCodingStrategy("admin/import", ImportPage.class, fixedParameters));
		// Sub-paths under admin/import point to separate page classes. Each is mounted on its own
		// and authorized separately from ImportPage.
		mount(new MixedParamUrlCodingStrategy("admin/import/xls", ImportFromFileXLSPage.class, fixedParameters));
		mount(new MixedParamUrlCodingStrategy("admin/import/xml", ImportFromFileXMLPage.class, fixedParameters));
		mount(new MixedParamUrlCodingStrategy("admin/import/a3000", ImportFromA3000Page.class, fixedParameters));

		// Admin - Import authorities from a3000
		mount(new MixedParamUrlCodingStrategy("admin/importauthoritiesfroma3000",
				ImportAuthoritiesFromA3000Page.class, fixedParameters));

		// Admin - Import submissions from a3000
		mount(new MixedParamUrlCodingStrategy("admin/importsubmissionsfroma3000",
				ImportSubmissionsFromA3000Page.class, fixedParameters));

		// Admin - Import disposals from a3000
		mount(new MixedParamUrlCodingStrategy("admin/importdisposalsfroma3000",
				ImportDisposalsFromA3000Page.class, fixedParameters));

		// Admin - images
		mount(new MixedParamUrlCodingStrategy("admin/images", ImagesPage.class, fixedParameters));

		// Admin - Extended Tasks
		mount(new MixedParamUrlCodingStrategy("admin/extendedtasks", ExtendedTasksPage.class, fixedParameters));

		// Admin - Export
		mount(new MixedParamUrlCodingStrategy("admin/export", ExportPage.class, fixedParameters));

		// Log manager mount; LogManagerPage is authorized with the log-manager roles.
		mount(new MixedParamUrlCodingStrategy("admin/logmanager", LogManagerPage.class, fixedParameters));

    // Admin - Resource Store Manager
    mount(new MixedParamUrlCodingStrategy("admin/resourcestoremanager", ResourceStoreManagerPage.class,
        fixedParameters));

		// Admin - Synchronize Authorities
		mount(new MixedParamUrlCodingStrategy("admin/authorities",
				SynchronizeAuthoritiesPage.class, fixedParameters));

		// Admin - Database
		mount(new MixedParamUrlCodingStrategy("admin/database", DatabasePage.class, fixedParameters));

		// Admin - Settings
		mount(new MixedParamUrlCodingStrategy("admin/settings", SettingTablePage.class, fixedParameters));

		// Admin - System Info
		mount(new MixedParamUrlCodingStrategy("admin/systeminfo", SystemInfoPage.class, fixedParameters));

		// Admin - Maintenance System
		mount(new MixedParamUrlCodingStrategy("admin/maintenance", MaintenanceSystemPage.class, fixedParameters));

		// Admin - Fixed search
		mount(new MixedParamUrlCodingStrategy("admin/fixedsearch", FixedSearchTablePage.class, fixedParameters));

		// Admin - Monograph portal
		mount(new MixedParamUrlCodingStrategy("admin/monographportal", MonographPortalTablePage.class, fixedParameters));

    // Admin - SwaggerUI
    mount(new MixedParamUrlCodingStrategy("admin/swagger", SwaggerUIPage.class, fixedParameters));

		// Admin - Archives
		mount(new MixedParamUrlCodingStrategy("admin/archives", ArchivesTablePage.class, fixedParameters));

		// Admin - Forms
		mount(new MixedParamUrlCodingStrategy("admin/forms", FormsTablePage.class, fixedParameters));

		// Edit Authority
		mount(new MixedParamUrlCodingStrategy("authority", AuthoritiesEditPage.class, fixedParameters));

		// View Authority (Public)
		mount(new MixedParamUrlCodingStrategy("authority/view", AuthoritiesPublicViewPage.class, fixedParameters));

		// Legal Notice
		mountBookmarkablePage("/avisolegal", TermsOfUsePage.class);

		// System Maintenance
		mountBookmarkablePage("/maintenance", MaintenanceModePage.class);

		// No fixed parameters here, unlike the admin mounts; access is gated by the
		// change-password roles.
		mountBookmarkablePage("/profile", ProfilePage.class);
	}

	/**
	 * A one-element array holding the name of the fixed-criteria parameter, taken from
	 * QueryPageParameters. Subclasses can override it to change the parameters used by every
	 * mount.
	 */
	protected String[] getFixedParameters() {
		return new String[] { queryPageParameters.getParamFixedCriteria() };
	}

	/**
	 * Builds the main menu from every registered MainMenuOptions extension, in the registry's
	 * order.
	 */
	public List<LinkInfo> getMenuInfo(WebPage page) {
		log.debug("getMenuInfo() - start");

		// Each extension returns an Optional collection of links; empty Optionals are skipped and
		// the rest are flattened. For two extensions, one returning empty and one returning two
		// links, the result holds those two links.
		List<LinkInfo> menuItems = webExtensionPointRegistry.getExtensionPointsFor(MainMenuOptions.class).stream()
				.map((mainMenuOptions) -> mainMenuOptions.build(page))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());

		log.debug("getMenuInfo() - end - return value={}", menuItems);
		return menuItems;
	}

	public String getShortDescription() {
		return opacSettings.getShortDesc();
	}

	public String getDescription() {
		return opacSettings.getWebApplicationDescription();
	}

	public String getCopyright() {
		return opacSettings.getWebApplicationCopyright();
	}

	/**
	 * Fails fast with a message about Spring wiring when no locator has been set, instead of
	 * returning null.
	 */
	public IServiceLocator getServiceLocator() {
		if (null == servicesLocator) {
			throw new WicketRuntimeException(
					"IServiceLocator no informado. Revisa la configuración de Spring,"
							+ "parece que no se ha realizado correctamente la inyección de dependencias "
							+ "del bean de tipo IServiceLocator en el bean de tipo OPACApplication.");
		}
		return servicesLocator;
	}

	public void setServiceLocator(IServiceLocator locator) {
		this.servicesLocator = locator;
	}

	/**
	 * The argument is the Wicket component id. The link target is the contact URL from
	 * OPACSettings, so getContactInfo("contact") gives an ExternalLink with id "contact".
	 */
	public Component getContactInfo(String contactInfo) {
		return new ExternalLink(contactInfo, opacSettings.getContactInfo());
	}

	/**
	 * Crea un nuevo objeto de tipo OPACSession.
	 *
	 * @return Objeto de tipo OPACSessionImpl
	 */
	public Session newSession(Request request, Response response) {
		// Every session is an OPACSessionImpl built from the request; the response is not used.
		return new OPACSessionImpl(request);
	}

	/**
	 * Método estático - Devuelve la aplicación OPACApplication
	 */
	public static OPACApplication getOPACApp() {
		// Application.get() returns the application bound to the current thread, so this only
		// works inside a Wicket request or another thread with an application attached. The cast
		// fails if that application is of another type.
		return ((OPACApplication) Application.get());
	}

	/**
	 * Devuelve los servicios de consulta SearchService
	 *
	 */
	public SearchService getSearchService() {
		// Delegates to the service locator field directly, without the null check done in
		// getServiceLocator.
		return servicesLocator.getSearchService();
	}

	/**
	 * Devuelve los servicios de Item ItemService
	 *
	 */
	public ItemService getItemService() {
		return servicesLocator.getItemService();
	}

    /**
     * Devuelve el request handler del director.
     *
     * @return El handler.
     */
    public IRequestHandler getDirectorRequestHandler() {
        // The autowired director handler, exposed through IDirectorLocator.
        return requestHandler;
    }

	/**
	 * Set through the setter below, not autowired; it stays null until that setter is called.
	 */
	public IUserPreferencesPersist getUserPreferencesPersist() {
		return userPreferencesPersist;
	}

	public void setUserPreferencesPersist(IUserPreferencesPersist userPreferencesPersist) {
		this.userPreferencesPersist = userPreferencesPersist;
	}

	/**
	 * Set through setAuthorityService, not autowired; exposed through IAuthorityServiceLocator.
	 */
	public IAuthorityService getAuthorityService() {
		return authorityService;
	}

	public void setAuthorityService(IAuthorityService authoritiesService) {
		this.authorityService = authoritiesService;
	}

	/**
	 * Devuelve el factory de items ISAD
	 *
	 */
	public ISADItemFactory getISADItemFactory() {
		// Like the other service shortcuts, this reads the locator field directly.
		return servicesLocator.getISADItemFactory();
	}

	/**
	 * The same BaseLoginPage class is also mounted at "login".
	 */
	public Class<? extends WebPage> getLoginPage() {
		return BaseLoginPage.class;
	}

	@Override
	public Class<? extends WebPage> getLogoutPage() {
		return this.getHomePage();
	}

	/**
	 * Matches the access-denied page set in configureAuthorizationStrategy, so denied users return
	 * to the home redirect.
	 */
	public Class<? extends WebPage> getAccessDeniedPage() {
		return this.getHomePage();
	}

    /**
     * Installs the role strategy, then grants roles page by page through
     * MetaDataRoleAuthorizationStrategy. Each call adds its roles to those already granted for
     * that class, so a page authorized twice, such as HomeRedirectPage, accepts the roles of both
     * calls.
     */
    public void configureAuthorizationStrategy() {
        // Created through an overridable factory, so a subclass can change how a user's roles are
        // checked without changing the strategy set up here.
        IRoleCheckingStrategy authorizer = createRoleCheckingStrategy();
        OPACRoleAuthorizationStrategy strategy = new OPACRoleAuthorizationStrategy(authorizer);

        // The same object acts as authorization strategy and as listener for unauthorized
        // instantiation, so denials go through one place.
        getSecuritySettings().setAuthorizationStrategy(strategy);
        getSecuritySettings().setUnauthorizedComponentInstantiationListener(strategy);
        // Sets the same page that getAccessDeniedPage returns, on the application settings.
        getApplicationSettings().setAccessDeniedPage(this.getHomePage());

        /* Autorizacion de roles en como en formato MetadataRole */

        // p:{rol de DESAR}
        MetaDataRoleAuthorizationStrategy.authorize(AuthoritiesPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getAuthorityCRUD()));
        // Listing and editing authorities need the same DESAR authority-CRUD roles; the public
        // view page is gated separately by the ISAAR view roles.
        MetaDataRoleAuthorizationStrategy.authorize(AuthoritiesEditPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getAuthorityCRUD()));

        // AdminPage accepts every role in the admin all-allowed set; the admin sub-pages below are
        // each limited to a narrower role set.
        MetaDataRoleAuthorizationStrategy.authorize(AdminPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getAllAllowedUsers()));

        // p: {rol de borrado de Items}
        MetaDataRoleAuthorizationStrategy.authorize(PurgeItemsPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getPurgeItems()));

        // p: {rol de borrado de autoridades}
        MetaDataRoleAuthorizationStrategy.authorize(PurgeAuthoritiesPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getPurgeAuthorities()));

        // p: {rol de reindexado}
        MetaDataRoleAuthorizationStrategy.authorize(ReindexPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getReindex()));

        // p: {rol de importación general de XLS y A3000}
        MetaDataRoleAuthorizationStrategy.authorize(ImportPage.class,
        		RoleUtils.concatenateRoles(RoleUtils.join(
        				adminAuthorizations.getImportInProgress(),
                        adminAuthorizations.getImportExecute()
                		)));

        // p: {rol de importación desde XLS}
        MetaDataRoleAuthorizationStrategy.authorize(ImportFromFileXLSPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportFromFileXLS()));

        // p: {rol de importación desde XML}
        MetaDataRoleAuthorizationStrategy.authorize(ImportFromFileXMLPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportFromFileXML()));

        // p: {rol de exportación}
        MetaDataRoleAuthorizationStrategy.authorize(ExportPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getExport()));

        // p: {rol de importación desde A3000}
        MetaDataRoleAuthorizationStrategy.authorize(ImportFromA3000Page.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportFromA3000()));

        // p: {rol de importación de autoridades desde A3000}
        MetaDataRoleAuthorizationStrategy.authorize(ImportAuthoritiesFromA3000Page.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportAuthoritiesFromA3000()));

        // p: {rol de importación de ingresos de fondos desde A3000}
        MetaDataRoleAuthorizationStrategy.authorize(ImportSubmissionsFromA3000Page.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportSubmissionsFromA3000()));

        // p: {rol de importación de bajas de fondos desde A3000}
        MetaDataRoleAuthorizationStrategy.authorize(ImportDisposalsFromA3000Page.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImportDisposalsFromA3000()));

        // The maintenance-system page gets its own admin role set; MaintenanceModePage is gated
        // separately by the scaffold roles.
        MetaDataRoleAuthorizationStrategy.authorize(
                MaintenanceSystemPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getMaintenanceSystem()));

        // p: {rol de búsquedas fijas del portal}
        MetaDataRoleAuthorizationStrategy.authorize(
                FixedSearchTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getFixedSearch()));

        // p: {rol de edición de búsquedas fijas del portal}
        MetaDataRoleAuthorizationStrategy.authorize(
                FixedSearchEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getSettings()));

        // p: {rol de búsquedas fijas del portal de monografías}
        MetaDataRoleAuthorizationStrategy.authorize(
                MonographPortalTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getMonographPortal()));

        // p: {rol de edición de búsquedas fijas del portal de monografías}
        MetaDataRoleAuthorizationStrategy.authorize(
                MonographPortalEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getMonographPortal()));

        // p: {rol de imágenes}
        MetaDataRoleAuthorizationStrategy.authorize(
                ImagesPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getImages()));

        // p: {rol de Tareas en Background}
        MetaDataRoleAuthorizationStrategy.authorize(ExtendedTasksPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getBackgroundTasks()));

        // p: {rol de Log Manager}
        MetaDataRoleAuthorizationStrategy.authorize(LogManagerPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getLogManager()));

        // p: {rol de Resource Store Manager}
        MetaDataRoleAuthorizationStrategy.authorize(ResourceStoreManagerPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getResourceStoreManager()));

        // p: {rol de Sincronizar autoridades}
        MetaDataRoleAuthorizationStrategy.authorize(SynchronizeAuthoritiesPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getSyncAuthorities()));

        // The settings page, the settings table and the setting editor share the settings roles;
        // FixedSearchEditPage is gated by these same roles too.
        MetaDataRoleAuthorizationStrategy.authorize(SettingsPage.class,
                                                    RoleUtils.concatenateRoles(adminAuthorizations.getSettings()));
        MetaDataRoleAuthorizationStrategy.authorize(SettingTablePage.class,
                                                    RoleUtils.concatenateRoles(adminAuthorizations.getSettings()));
        MetaDataRoleAuthorizationStrategy.authorize(SettingEditPage.class,
                                                    RoleUtils.concatenateRoles(adminAuthorizations.getSettings()));

        // p: {rol de Información de la Base de Datos}
        MetaDataRoleAuthorizationStrategy.authorize(DatabasePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getDatabase()));

        // p: {rol de Información del sistema}
        MetaDataRoleAuthorizationStrategy.authorize(SystemInfoPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getSystemInfo()));

        // p: {rol de mantenimiento de fondos}
        MetaDataRoleAuthorizationStrategy.authorize(ArchivesTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getArchives()));

        // Help pages for archives use the same roles as the pages they document, so a user who can
        // open the table or the editor can also open its help.
        MetaDataRoleAuthorizationStrategy.authorize(ArchivesTableHelpPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getArchives()));

        MetaDataRoleAuthorizationStrategy.authorize(ArchivesEditHelpPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getArchives()));

        MetaDataRoleAuthorizationStrategy.authorize(ArchivesEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getArchives()));

        // p: {rol de mantenimiento de formularios}
        MetaDataRoleAuthorizationStrategy.authorize(FormsTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getForms()));

        MetaDataRoleAuthorizationStrategy.authorize(FormsTableHelpPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getForms()));

        MetaDataRoleAuthorizationStrategy.authorize(FormsEditHelpPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getForms()));

        MetaDataRoleAuthorizationStrategy.authorize(FormsEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getForms()));

        // p: {rol de auditoría}
        MetaDataRoleAuthorizationStrategy.authorize(AuditLogPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getAudit()));

        //p: {rol de SwaggerUI Manager}
        MetaDataRoleAuthorizationStrategy.authorize(SwaggerUIPage.class,
        		RoleUtils.concatenateRoles(adminAuthorizations.getSwaggerUI()));

        // El rol de buscar y el de admin, le dan acceso a la home
        // p: {rol de consultas}
        MetaDataRoleAuthorizationStrategy.authorize(HomeRedirectPage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getSimpleSearch()));

        // p: {rol de Administrador}
        MetaDataRoleAuthorizationStrategy.authorize(HomeRedirectPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getAllAllowedUsers()));

        // p: {rol de andamios}
        MetaDataRoleAuthorizationStrategy.authorize(InternalErrorPage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getScaffold()));

        // p: {rol de andamios}
        MetaDataRoleAuthorizationStrategy.authorize(MaintenanceModePage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getScaffold()));

        // p: {rol de andamios}
        MetaDataRoleAuthorizationStrategy.authorize(TermsOfUsePage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getScaffold()));

        // p: {rol de consultas ISAAR}
        MetaDataRoleAuthorizationStrategy.authorize(AuthoritiesPublicViewPage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getISAARView()));

        // p: {roles de modules}
        modulesService.authorizationStrategy();

        // Modules and dynamic authorizers run after the built-in grants. If they authorize a class
        // already configured above, their roles add to the existing ones.
        if (metadataAuthorizeDynamics != null) {
            for (IMetadataAuthorizeDynamic metadataAuthorizeDynamic : metadataAuthorizeDynamics) {
                metadataAuthorizeDynamic.authorizePages();
            }
        }

        // p: {rol de Gestión de Usuarios y Permisos}
        Role[] menuUsers;
        // In multi-tenancy mode, user management uses the multi-tenancy role set; otherwise it
        // uses the plain users role set. The table page and the edit page always share the chosen
        // set.
        if (opacSettings.isAppMultiTenancy()) {
            menuUsers = adminAuthorizations.getUsersMultiTenancy();
        } else {
            menuUsers = adminAuthorizations.getUsers();
        }

        MetaDataRoleAuthorizationStrategy.authorize(UsersTablePage.class,
                RoleUtils.concatenateRoles(menuUsers));
        MetaDataRoleAuthorizationStrategy.authorize(UsersEditPage.class,
                RoleUtils.concatenateRoles(menuUsers));

        // The profile page is open to anyone holding a change-password role.
        MetaDataRoleAuthorizationStrategy.authorize(ProfilePage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getChangePassword()));
    }

    /**
     * Protected factory method; the default implementation returns NubaRoleAuthorizer.
     */
    protected IRoleCheckingStrategy createRoleCheckingStrategy() {
        return new NubaRoleAuthorizer();
    }


	/**
	 * Each request runs in a Log4JMDCRequestCycle that adds per-request set-up and clean-up. The
	 * request is cast to WebRequest, so only web requests are expected here.
	 */
	public RequestCycle newRequestCycle(final Request req, final Response resp) {
		return new Log4JMDCRequestCycle(this, (WebRequest) req, resp, super.profiler) {
			@Override
			protected void onBeginRequest() {
				// The parent set-up runs first; the user creation and context filling below follow
				// it.
				super.onBeginRequest();

				RequestCycle requestCycle = RequestCycle.get();
				if (requestCycle != null) {
					// Both the request cycle and the session are checked for null, and without a
					// session the user and context steps are skipped.
					BaseSession sessionImpl = BaseSession.get();
					if (sessionImpl != null) {
						// A pending user is created and stored in the session before the context
						// is filled, so populate sees the new user.
						createNewUserIfRequired(sessionImpl);
						populateCurrentContextData(sessionImpl);
					}
				}

			}

			@Override
			protected void onEndRequest() {
				super.onEndRequest();
				// Clears the shared context after the parent end-of-request handling, so the data
				// from this request does not reach the next request.
				currentContextNubaSession.clear();
			}


			@Override
			public Page onRuntimeException(Page page, RuntimeException e) {
				// Clears the request's context, then shows InternalErrorPage built from the
				// exception in place of the failing page.
				currentContextNubaSession.clear();
				return new InternalErrorPage(e);
			}

			private void populateCurrentContextData(BaseSession sessionImpl) {
				currentContextNubaSession.populate(sessionImpl);
			}

			// The user creator decides whether creation is pending for this session. Only then
			// does it create a user, and that user replaces the session's current user.
			private void createNewUserIfRequired(BaseSession sessionImpl) {
				if (userCreator.isUserCreationPending(sessionImpl)) {
					User user = userCreator.createUser();
					sessionImpl.setUser(user);
				}
			}
		};
	}

	/**
	 * Must be called during wiring; until then getAuthService fails.
	 */
	public void setAuthService(AuthService authService) {
		this.authService = authService;
	}

	/**
	 * @return the authService
	 */
	public AuthService getAuthService() {
		// Checked with Assert.requireNonNull, whose message points to missing Spring injection,
		// instead of returning null.
		Assert.requireNonNull(this.authService,"AuthService no informado. Revisa la configuración de Spring,"
				+ " no se ha realizado correctamente la inyección de dependencias.");
		return this.authService;
	}

}
