package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.AdminMenuItem;
import org.elbetor.admin.web.AdminMenuItemsUIService;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.auditlog.web.action.AuditLogAction;
import org.elbetor.commons.auditlog.web.action.request.AuditLogPageRequest;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.elbetor.commons.web.AutoHiddenWebMarkupContainer;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.elbetor.commons.web.wicket.director.impl.EmptyBackToActionRequest;
import org.elbetor.userdir.web.actions.InstitutionAction;

/**
 * Página de entrada a la zona de administración.
 *
 */
public class AdminPage extends AdminBasePage {

    /**
     * Entry page to administration. Links are grouped into four containers: general,
     * batchDescriptions, batchAuthorities and system. Each container is an
     * AutoHiddenWebMarkupContainer.
     */
    @SpringBean
    private AdminAuthorizations adminAuthorizations;
    @SpringBean
    private OPACSettings opacSettings;
    @SpringBean
    private AdminMenuItemsUIService adminMenuItemsUIService;

    /**
     * Constructor por defecto.
     *
     * @param params Los parámetros asociados a la página.
     */
    public AdminPage(PageParameters params) {
        super("Administración de la aplicación", params);

        // Each link is built by Director with its authorized roles. The container id must match
        // the page markup.
        AutoHiddenWebMarkupContainer general = new AutoHiddenWebMarkupContainer("general");
        general.add(buildArchivePanel());
        general.add(buildFormPanel());
        general.add(buildUserListValuePanel());
        general.add(buildUserPanel());
        general.add(buildInstitutionPanel());
        general.add(buildFixedSearch());
        general.add(buildMonographPortal());
        add(general);

        // Batch operations on descriptions: imports, purge, export, image checks, reindexing and
        // the Archivo 3000 transfers.
        AutoHiddenWebMarkupContainer batchDescriptions = new AutoHiddenWebMarkupContainer("batchDescriptions");
        batchDescriptions.add(buildImportPanel());
        batchDescriptions.add(buildImportA3000Panel());
        batchDescriptions.add(buildImportFromFileXLSPanel());
        batchDescriptions.add(buildImportFromFileXMLPanel());
        batchDescriptions.add(buildPurgeItemsPanel());
        batchDescriptions.add(buildExportPanel());
        batchDescriptions.add(buildImagesPanel());
        batchDescriptions.add(buildReindexPanel());
        batchDescriptions.add(buildImportSubmissionsA3000Panel());
        batchDescriptions.add(buildImportDisposalsA3000Panel());
        add(batchDescriptions);

        // Batch operations on authorities: import, synchronization and purge.
        AutoHiddenWebMarkupContainer batchAuthorities = new AutoHiddenWebMarkupContainer("batchAuthorities");
        batchAuthorities.add(buildImportAuthoritiesA3000Panel());
        batchAuthorities.add(buildSynchronizeAuthoritiesPanel());
        batchAuthorities.add(buildPurgeAuthoritiesPanel());
        add(batchAuthorities);

        // System tools. The last entry holds the extra menu items that adminMenuItemsUIService
        // registers under the SYSTEM group.
        AutoHiddenWebMarkupContainer system = new AutoHiddenWebMarkupContainer("system");
        system.add(buildAuditPanel());
        system.add(buildMaintenanceSystemPanel());
        system.add(buildExtendedTasksPanel());
        system.add(buildLogManagerPanel());
        system.add(buildDatabasePanel());
        system.add(buildSettingPanel());
        system.add(buildSystemInfoPanel());
        system.add(buildResourceStoreManagerPanel());
        system.add(buildSystemAdminMenuItems());
        add(system);
    }

    /**
     * Builds one container holding a "link" with a "text" label for each SYSTEM menu item. Each
     * item's action, request and roles come from that item.
     */
    private Component buildSystemAdminMenuItems() {
        List<AdminMenuItem> menuItems = adminMenuItemsUIService.getItemsByGroup(AdminMenuItem.MenuGroup.SYSTEM);
        RepeatingView view = new RepeatingView("systemMenuItems");
        for (AdminMenuItem menuItem : menuItems) {
            WebMarkupContainer container = new WebMarkupContainer(view.newChildId());
            BookmarkablePageLink<?> link = buildAdminPageLink("link", menuItem.getAction(),
                    menuItem.getActionRequest(), menuItem.getAuthorizedRoles());
            link.add(new Label("text", menuItem.getLinkText()));
            container.add(link);
            view.add(container);
        }
        // When there are no items, the repeater is hidden so that no empty list is rendered.
        view.setVisible(!menuItems.isEmpty());
        return view;
    }

    /**
     * Construye los enlaces a la administración de archivos.
     *
     * @return Los enlaces a la administración de archivos.
     */
    private Component buildArchivePanel() {
        return buildAdminPageLink("archivePageLink", DESARAction.SHOW_ARCHIVES, adminAuthorizations.getArchives());
    }

    /**
     * Construye los enlaces a la administración de formularios.
     *
     * @return Los enlaces a la administración de formularios.
     */
    private Component buildFormPanel() {
        return buildAdminPageLink("formPageLink", DESARAction.SHOW_FORMS, adminAuthorizations.getForms());
    }

    /**
     * Construye los enlaces a la administración de valores de lista.
     *
     * @return Los enlaces a la administración de valores de lista.
     */
    private Component buildUserListValuePanel() {
        // When the application is not running inside DESAR, the roles passed are null.
        return buildAdminPageLink("userListValuePageLink", DESARAction.SHOW_USERLISTVALUE,
                opacSettings.isInDesar()? adminAuthorizations.getUserListValue() : null);
    }

    /**
     * Construye los enlaces a la administración de usuario.
     *
     * @return Los enlaces a la administración de usuario.
     */
    private Component buildUserPanel() {
        // Multi-tenant installations use a separate set of roles for user administration.
        return buildAdminPageLink("userPageLink", OPACAction.SHOW_USERS,
                opacSettings.isAppMultiTenancy()? adminAuthorizations.getUsersMultiTenancy() : adminAuthorizations.getUsers());
    }
    
    /**
     * Construye los enlaces a la administración de instituciones.
     *
     * @return Los enlaces a la administración de instituciones.
     */
    private Component buildInstitutionPanel() {
        // Institution administration gets roles only in multi-tenant mode. Otherwise null is
        // passed.
        return buildAdminPageLink("institutionPageLink", InstitutionAction.SHOW_INSTITUTIONS, 
                (opacSettings.isAppMultiTenancy()) ? adminAuthorizations.getInstitutions() : null);
    }

    /**
     * Construye los enlaces de la administración del registro de auditoría.
     *
     * @return Los enlaces de la administración del registro de auditoría.
     */
    private Component buildAuditPanel() {
        // The audit link opens a search with an empty audit query definition.
        return buildAdminPageLink("auditPageLink", AuditLogAction.SEARCH_AUDIT_LOG,
                new AuditLogPageRequest(new AuditLogQueryDef()), adminAuthorizations.getAudit());
    }

    /**
     * Construye los enlaces a la verificación de imágenes.
     *
     * @return Los enlaces a la verificación de imágenes
     */
    private Component buildImagesPanel() {
        return buildAdminPageLink("imagesPageLink", AdminAction.SHOW_IMAGES, adminAuthorizations.getImages());
    }

    /**
     * Construye los enlaces a la exportación de resultados de búsqueda.
     *
     * @return Los enlaces a la exportación de resultados de búsqueda.
     */
    private Component buildExportPanel() {
        // Export and import links carry an empty import/export request. The target page then has
        // no back-to and returns to the admin page.
        AdminImportExportPageRequest request = AdminImportExportPageRequest.newInstance().build();
        return buildAdminPageLink("exportPageLink", AdminAction.SHOW_EXPORT, request,
                adminAuthorizations.getExport());
    }

    /**
     * Construye los enlaces a la importación a la base de datos desde ficheros de entrega.
     *
     * @return Los enlaces a la importación a la base de datos desde ficheros de entrega.
     */
    private Component buildImportPanel() {
        AdminImportExportPageRequest request = AdminImportExportPageRequest.newInstance().build();
        return buildAdminPageLink("importPageLink", AdminAction.SHOW_IMPORT, request,
                adminAuthorizations.getImportExecute());
    }

    /**
     * Construye los enlaces a la importación a la base de datos desde el sistema Archivo 3000.
     *
     * @return Los enlaces a la importación a la base de datos desde el sistema Archivo 3000.
     */
    private Component buildImportA3000Panel() {
        return buildAdminPageLink("importFromA3000PageLink", AdminAction.SHOW_IMPORT_A3000,
                adminAuthorizations.getImportFromA3000());
    }

    /**
     * Construye los enlaces a la importación de autoridades desde el sistema Archivo 3000.
     *
     * @return Los enlaces a la importación de autoridades desde el sistema Archivo 3000.
     */
    private Component buildImportAuthoritiesA3000Panel() {
        return buildAdminPageLink("importAuthoritiesFromA3000PageLink",
                AdminAction.SHOW_IMPORT_AUTHORITIES_A3000, adminAuthorizations.getImportAuthoritiesFromA3000());
    }

    /**
     * Construye los enlaces a la importación de entregas desde el sistema Archivo 3000.
     *
     * @return Los enlaces a la importación de entregas desde el sistema Archivo 3000.
     */
    private Component buildImportSubmissionsA3000Panel() {
        return buildAdminPageLink("importSubmissionsFromA3000PageLink", AdminAction.SHOW_IMPORT_SUBMISSIONS_A3000,
                adminAuthorizations.getImportSubmissionsFromA3000());
    }

    /**
     * Construye los enlaces a la importación de valoraciones desde el sistema Archivo 3000.
     *
     * @return Los enlaces a la importación de valoraciones desde el sistema Archivo 3000.
     */
    private Component buildImportDisposalsA3000Panel() {
        return buildAdminPageLink("importDisposalsFromA3000PageLink", AdminAction.SHOW_IMPORT_DISPOSALS_A3000,
                adminAuthorizations.getImportDisposalsFromA3000());
    }

    /**
     * Construye los enlaces a la importación a la base de datos desde fichero XLS.
     *
     * @return Los enlaces a la importación a la base de datos desde fichero XLS.
     */
    private Component buildImportFromFileXLSPanel() {
        return buildAdminPageLink("importFromFileXlsPageLink", AdminAction.SHOW_IMPORT_FILE_XLS,
                adminAuthorizations.getImportFromFileXLS());
    }

    /**
     * Construye los enlaces a la importación a la base de datos desde fichero XML.
     *
     * @return Los enlaces a la importación a la base de datos desde fichero XML.
     */
    private Component buildImportFromFileXMLPanel() {
        return buildAdminPageLink("importFromFileXmlPageLink", AdminAction.SHOW_IMPORT_FILE_XML,
                adminAuthorizations.getImportFromFileXML());
    }

    /**
     * Construye los enlaces al mantenimiento del sistema.
     *
     * @return Los enlaces al mantenimiento del sistema.
     */
    private Component buildMaintenanceSystemPanel() {
        return buildAdminPageLink("maintenanceSystemPageLink", AdminAction.SHOW_MAINTENANCESYSTEM,
                adminAuthorizations.getMaintenanceSystem());
    }

    /**
     * Construye los enlaces al manejador de tareas en segundo plano del sistema.
     *
     * @return Los enlaces al manejador de tareas en segundo plano del sistema.
     */
    private Component buildExtendedTasksPanel() {
        return buildAdminPageLink("extendedTasksPageLink", AdminAction.SHOW_EXTENDED_TASKS,
                adminAuthorizations.getBackgroundTasks());
    }

    /**
     * Construye los enlaces a la reindexación del sistema.
     *
     * @return Los enlaces a la reindexación del sistema.
     */
    private Component buildReindexPanel() {
        return buildAdminPageLink("reindexPageLink", AdminAction.SHOW_REINDEX, adminAuthorizations.getReindex());
    }

    /**
     * Construye los enlaces a la purga de items.
     *
     * @return Los enlaces a la purga de items.
     */
    private Component buildPurgeItemsPanel() {
        return buildAdminPageLink("purgeItemsPageLink", AdminAction.SHOW_PURGEITEMS,
                adminAuthorizations.getPurgeItems());
    }

    /**
     * Construye los enlaces a la purga de autoridades.
     *
     * @return Los enlaces a la purga de autoridades.
     */
    private Component buildPurgeAuthoritiesPanel() {
        return buildAdminPageLink("purgeAuthoritiesLink", AdminAction.SHOW_PURGEAUTHORITIES,
                adminAuthorizations.getPurgeAuthorities());
    }

    /**
     * Construye los enlaces al manejador de logs.
     *
     * @return Los enlaces al manejador de logs.
     */
    private Component buildLogManagerPanel() {
        return buildAdminPageLink("logManagerPageLink", AdminAction.SHOW_LOG_MANAGER,
                adminAuthorizations.getLogManager());
    }

    /**
     * Construye los enlaces al manejador del almacén de recursos.
     *
     * @return Los enlaces al manejador del almacén de recursos.
     */
    private Component buildResourceStoreManagerPanel() {
        // This link carries an empty back-to request rather than the shared empty request.
        EmptyBackToActionRequest request = EmptyBackToActionRequest.newInstance().build();
        return buildAdminPageLink("resourceStoreManagerPageLink", AdminAction.SHOW_RESOURCE_STORE_MANAGER, request,
                adminAuthorizations.getResourceStoreManager());
    }

    /**
     * Construye los enlaces a la sincronización de autoridades.
     *
     * @return Los enlaces a la sincronización de autoridades.
     */
    private Component buildSynchronizeAuthoritiesPanel() {
        return buildAdminPageLink("synchronizeAuthoritiesPageLink", AdminAction.SHOW_SYNC_AUTHORITIES,
                adminAuthorizations.getSyncAuthorities());
    }

    /**
     * Construye los enlaces a la base de datos.
     *
     * @return Los enlaces a la base de datos.
     */
    private Component buildDatabasePanel() {
        return buildAdminPageLink("databasePageLink", AdminAction.SHOW_DATABASE, adminAuthorizations.getDatabase());
    }

    /**
     * Construye los enlaces a los parámetros.
     *
     * @return Los enlaces a los parámetros.
     *
     */
    private Component buildSettingPanel() {
        return buildAdminPageLink("showSettingPageLink", AdminAction.SHOW_SETTING, adminAuthorizations.getSettings());
    }

    /**
     * Construye los enlaces a la información del sistema.
     *
     * @return Los enlaces a la información del sistema.
     */
    private Component buildSystemInfoPanel() {
        return buildAdminPageLink("showSystemInfoPageLink", AdminAction.SHOW_SYSTEMINFO,
                adminAuthorizations.getSystemInfo());
    }

    /**
     * Construye los enlaces a la búsqueda guardada
     *
     * @return Los enlaces a la búsqueda guardada
     */
    private Component buildFixedSearch() {
        return buildAdminPageLink("fixedSearchPageLink", AdminAction.SHOW_FIXEDSEARCH,
                adminAuthorizations.getFixedSearch());
    }

    /**
     * Construye los enlaces portal de monografías
     *
     * @return Los enlaces a búsqueda monografías
     */
    private Component buildMonographPortal() {
        return buildAdminPageLink("monographPortalPageLink", AdminAction.SHOW_MONOGRAPHPORTAL,
                adminAuthorizations.getMonographPortal());
    }

    /**
     * Construye un enlace a una página de administración a partir de una acción y unos roles de autorización.
     *
     * @param pageLink El nombre del panel.
     * @param action La acción que resolverá la página que se llama al pulsar el enlace.
     * @param roles Los roles autorizados a acceder al enlace.
     *
     * @return El enlace a la página de administración creado
     */
    private BookmarkablePageLink<?> buildAdminPageLink(String pageLink, IAction action, Role[] roles) {
        // Links that need no request data use the shared EmptyActionRequest instance.
        return buildAdminPageLink(pageLink, action, EmptyActionRequest.getInstance(), roles);
    }

    /**
     * Construye un enlace a una página de administración a partir de una acción, una petición y unos roles de autorización.
     *
     * @param pageLink El nombre del panel.
     * @param action La acción que resolverá la página que se llama al pulsar el enlace.
     * @param request La petición para el enlace.
     * @param roles Los roles autorizados a acceder al enlace.
     *
     * @return El enlace a la página de administración creado
     */
    private BookmarkablePageLink<?> buildAdminPageLink(String pageLink, IAction action, IActionRequest request,
            Role[] roles) {
        // Director resolves the page for the action and applies the roles to the link, which uses
        // pageLink as its component id.
        return Director.get().buildLink(action, request, roles, pageLink);
    }
}
