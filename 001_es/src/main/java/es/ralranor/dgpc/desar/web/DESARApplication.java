/*
 * Configures the web application. On startup it runs the parent setup, attaches role requirements
 * to each restricted page class and sends access-denied requests to the home page. It mounts extra
 * bookmarkable URLs and swaps the parent's settings mount for a query-string one. Login, logout
 * and expired pages all go to one login page, and every new session is a DESARSessionImpl. Spring
 * supplies the authorization groups, settings, service locator and item modification list. The two
 * setter-filled collaborators fail fast with a runtime exception when they are read while still
 * unset.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.descriptions.DescriptionFormEditPage;
import es.ralranor.dgpc.desar.web.descriptions.help.DescriptionEditHelpPage;
import es.ralranor.dgpc.desar.web.disposal.DisposalDetailPage;
import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.dgpc.desar.web.disposal.DisposalViewPage;
import es.ralranor.dgpc.desar.web.modifications.ItemModification;
import es.ralranor.dgpc.desar.web.modifications.ItemModificationConfirmationPage;
import es.ralranor.dgpc.desar.web.modifications.ItemModificationPage;
import es.ralranor.dgpc.desar.web.userlistvalues.UserListValueEditPage;
import es.ralranor.dgpc.desar.web.userlistvalues.UserListValueTablePage;
import es.ralranor.dgpc.opac.web.OPACApplication;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.settingsPage.SettingsPage;
import es.ralranor.dgpc.opac.web.user.IUserCreator;
import es.ralranor.utils.modifications.PropertyOperation;
import es.ralranor.utils.modifications.PropertySelector;
import es.ralranor.web.wicket.IAuthBaseApplication;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.authorization.strategies.role.IRoleCheckingStrategy;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.request.target.coding.MixedParamUrlCodingStrategy;
import org.apache.wicket.request.target.coding.QueryStringUrlCodingStrategy;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.app.web.auth.NubaRoleAuthorizer;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.web.userdir.InstitutionsEditPage;
import org.elbetor.web.userdir.InstitutionsTablePage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DESARApplication extends OPACApplication implements IAuthBaseApplication, IDESARServiceLocator, IItemModificationsLocator {

    public static final Logger log = LoggerFactory.getLogger(DESARApplication.class);

    /**
     * Set through setDesarServiceLocator rather than autowiring. getDESARServiceLocator refuses to
     * return it while it is null, but the two property helpers at the end read the field directly.
     */
    private IServiceLocator desarServiceLocator;
    /**
     * Filled through setItemModifications from a raw List, so element types are not checked when
     * it is assigned. The getter throws while the field is null.
     */
    private List<ItemModification> itemModifications;

    /**
     * Field-injected collaborators. The three authorization beans supply the role lists that
     * configureAuthorizationStrategy binds to pages.
     */
    @Autowired
    private IUserCreator userCreator;
    @Autowired
    private AdminAuthorizations adminAuthorizations;
    @Autowired
    private DESARAuthorizations desarAuthorizations;
    @Autowired
    private OPACAuthorizations opacAuthorizations;

    /**
     * Read by getContactInfo on each call to resolve the contact link target.
     */
    @Autowired
    private NubaSetting nubaSetting;

    /**
     * Setting key for the contact link. The builder gives it a fallback value and marks it with
     * cluster scope.
     */
    private static final NubaProperty<String> DESAR_WEB_CONTACT_INFO = new NubaProperty.Builder("desar.web.contactinfo")
                                                                           .defaultValue("info@contact.example")
                                                                           .scope(NubaPropertyScope.CLUSTER)
                                                                           .build();

    @Override
    public void init(){
        // Logged at warn level so the startup line is still written when lower levels are filtered
        // out.
        log.warn("DESAR - Inicio de aplicación.");
        // Runs before the page rules below, which call the parent's rule setup themselves before
        // adding their own.
        super.init();
        configureAuthorizationStrategy();
        // Denied access leads to the home page rather than to a dedicated error page.
        getApplicationSettings().setAccessDeniedPage(getAccessDeniedPage());
    }

    @Override
    protected void MountsBookmarkablePages() {
        if (log.isDebugEnabled()) {
            log.debug("MountsBookmarkablePages() - start");
        }

        // Inherited mounts are registered first, so the later unmount of the settings path removes
        // the parent's mapping.
        super.MountsBookmarkablePages();

        // The four mixed-parameter mounts share the same fixed parameter names. Those named
        // parameters are encoded as path segments and any others go into the query string.
        String[] fixedParameters = getFixedParameters();
        mount(new MixedParamUrlCodingStrategy("edititem", DescriptionFormEditPage.class, fixedParameters));
        mount(new MixedParamUrlCodingStrategy("massmods",ItemModificationPage.class,fixedParameters));
        mount(new MixedParamUrlCodingStrategy("admin/userlist", UserListValueTablePage.class, fixedParameters));
        mount(new MixedParamUrlCodingStrategy("disposals", DisposalListPage.class, fixedParameters));

        // Reemplaza la página de settings del OPAC con la página de settings del DESAR

        unmount("settings"); 
        // Settings is remounted with a query-string strategy, so its parameters travel as
        // key=value pairs. Removing the old mount first keeps one path from being mapped to two
        // strategies.
        mount(new QueryStringUrlCodingStrategy("settings", SettingsPage.class));

        if (log.isDebugEnabled()) {
            log.debug("MountsBookmarkablePages() - end");
        }
    }

    @Override
    public Class<? extends WebPage> getLoginPage() {
        // Login, logout and page-expired all resolve to this one login page.
        return BaseLoginPage.class;
    }

    @Override
    public Class<? extends WebPage> getLogoutPage() {
        return getLoginPage();
    }

    /**
     * Reuses the login page, so an expired page takes the user back to sign in.
     */
    public Class<? extends WebPage> getPageExpiredErrorPage() {
        return getLoginPage();
    }

    @Override
    public  Class<? extends WebPage> getAccessDeniedPage() {
        return getHomePage();
    }

    /**
     * Binds each restricted page class to the roles of one authorization group, after the parent's
     * bindings. Pages that belong together read the same group so they stay in step, such as the
     * edit and help pages, or the list, detail and view pages for disposals.
     */
    @Override
    public void configureAuthorizationStrategy () {
        if (log.isDebugEnabled()) {
            log.debug("configureAuthorizationStrategy() - start");
        }
        super.configureAuthorizationStrategy();

        // concatenateRoles joins a group's roles into the single roles string that authorize
        // takes. Wicket then allows the page to be created only for users the role checking
        // strategy accepts.
        MetaDataRoleAuthorizationStrategy.authorize(SettingsPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getSettings()));
        MetaDataRoleAuthorizationStrategy.authorize(DescriptionFormEditPage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getArchivalDescriptionsCRUD()));
        MetaDataRoleAuthorizationStrategy.authorize(DescriptionEditHelpPage.class,
                RoleUtils.concatenateRoles(opacAuthorizations.getArchivalDescriptionsCRUD()));
        MetaDataRoleAuthorizationStrategy.authorize(ItemModificationPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getMassiveModifications()));
        MetaDataRoleAuthorizationStrategy.authorize( ItemModificationConfirmationPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getMassiveModifications()));
        MetaDataRoleAuthorizationStrategy.authorize( InstitutionsTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getUsersMultiTenancy()));
        MetaDataRoleAuthorizationStrategy.authorize( InstitutionsEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getUsersMultiTenancy()));
        MetaDataRoleAuthorizationStrategy.authorize(UserListValueTablePage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getUserListValue()));
        MetaDataRoleAuthorizationStrategy.authorize(UserListValueEditPage.class,
                RoleUtils.concatenateRoles(adminAuthorizations.getUserListValue()));
        MetaDataRoleAuthorizationStrategy.authorize(DisposalListPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getDisposalCRUD()));
        MetaDataRoleAuthorizationStrategy.authorize(DisposalDetailPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getDisposalCRUD()));
        MetaDataRoleAuthorizationStrategy.authorize(DisposalViewPage.class,
                RoleUtils.concatenateRoles(desarAuthorizations.getDisposalCRUD()));

        if (log.isDebugEnabled()) {
            log.debug("configureAuthorizationStrategy() - end");
        }
    }

    @Override
    protected IRoleCheckingStrategy createRoleCheckingStrategy() {
        // Supplies the check, used by the metadata rules above, of whether the current user holds
        // the required roles.
        return new NubaRoleAuthorizer();
    }

    @Override
    public Session newSession (Request request, Response response) {
        // Always creating this type is what makes the cast in DESARSessionImpl.getDESARSession
        // valid.
        DESARSessionImpl session = new DESARSessionImpl(request);
        return session;
    }

    @Override
    public Component getContactInfo (String contactInfo) {
        // contactInfo becomes the Wicket component id, not the link target. The href is read from
        // the setting each time.
        return new ExternalLink(contactInfo, nubaSetting.getValueAsString(DESAR_WEB_CONTACT_INFO) );
    }

    public void setDesarServiceLocator (IServiceLocator serviceLocator) {
        desarServiceLocator = serviceLocator;
    }

    public IServiceLocator getDESARServiceLocator () {
        // Fails fast with a message pointing at Spring wiring when the setter was never called.
        if (null == desarServiceLocator) {
            throw new WicketRuntimeException("desar.IServiceLocator no informado. Revisa la configuración de Spring, parece que no se ha realizado correctamente la inyección de dependencias del bean de tipo DESARpplication."); 
        }
        return desarServiceLocator;
    }

    public void setItemModifications (List objectModifications) {
        itemModifications = objectModifications;
    }

    public List<ItemModification> getItemModifications () {
        if (null == itemModifications) {
            throw new WicketRuntimeException("itemModifications no informado. Revisa la configuración de Spring, parece que no se ha realizado correctamente la inyección de dependencias del bean de tipo DESARpplication."); 
        }
        return itemModifications;
    }

    public <T, P> PropertySelector<T, P> getPropertySelector (String beanName) {
        // Delegates to the locator by bean name. Unlike getDESARServiceLocator, it reads the field
        // without a null check.
        return desarServiceLocator.getPropertySelector(beanName);
    }

    public <T> PropertyOperation<T> getPropertyOperation (String beanName) {
        return desarServiceLocator.getPropertyOperation(beanName);
    }
}
