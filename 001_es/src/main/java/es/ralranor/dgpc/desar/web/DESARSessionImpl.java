/*
 * Keeps per-user web session state on top of the parent session. When multi-tenancy is on, it
 * refuses users without a usable organization. After a user change it picks the tenant and
 * switches the user's roles to one organization. The tenant comes from the saved working-schema
 * preference when that names an institution the user is linked to, otherwise from the user's first
 * authority entry. It is then copied into the shared context data. The current archive is
 * recomputed from the user's roles on every read, with the first archive in the system as
 * fallback.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.auth.AuthService;
import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.AuthorityService;
import es.ralranor.dgpc.desar.web.session.IDESARSession;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.OPACSessionImpl;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;

import java.util.List;
import java.util.Set;

import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.ContextDataBuilder;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.elbetor.commons.tenancy.hibernate.IConnectionSchemaVerifier;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DESARSessionImpl extends OPACSessionImpl implements IDESARSession {

    /** Log del objeto */
    private static final Logger log = LoggerFactory.getLogger(DESARSessionImpl.class);
    /**
     * Overwritten by every getCurrentArchive call, so a value given to setCurrentArchive lasts
     * only until the next read.
     */
    private ArchiveDTO currentArchive;

    @SpringBean
    private ArchiveService archiveService;                          // Archivos

    @SpringBean
    private InstitutionService institutionService;

    @SpringBean(name="userPreferencesPersist")
    private IUserPreferencesPersist userPreference;

    @SpringBean
    private AuthorityService authorityService;

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean
    private AuthService authService;

    @SpringBean
    private CurrentContextPopulator currentContextPopulator;

    @SpringBean
    private IConnectionSchemaVerifier connectionSchemaVerifier;

    private static final long serialVersionUID = 1L;

    public DESARSessionImpl (Request request) {
        super(request);
        // Wicket does not inject sessions on its own, so without this call every @SpringBean field
        // below stays null.
        InjectorHolder.getInjector().inject(this);
    }

    public static DESARSessionImpl getDESARSession () {
        // Valid only because the application's newSession always creates this type; any other
        // session type fails the cast.
        return (DESARSessionImpl)Session.get();
    }

    public void setCurrentArchive (ArchiveDTO archive) {
        currentArchive = archive;
    }

    public ArchiveDTO getCurrentArchive () {
        selectCurrentArchive(getUser());
        return currentArchive;
    }

    @Override
    public synchronized boolean setUser (User user) {
        // In multi-tenancy mode a user without an organization is refused before the parent's
        // setUser is reached.
        if (opacSettings.isAppMultiTenancy() && ! hasOrganization(user)) {
            return false;
        } else {
            return super.setUser(user);
        }
    }

    /**
     * True once any role carries a numeric organization whose institution has associated users.
     * After the first match, the || short-circuit stops further service calls. For example, roles
     * with organizations "", "x" and "12" skip the first two and query only 12. A user with no
     * roles yields false.
     */
    private boolean hasOrganization (User user) {
        boolean hasOrganization = false;
        Set<Role> roles = user.getRoles();
        for (Role role : roles) {
            String organization = role.getOrganization();
            if (! Strings.isEmpty(organization) && Strings.isInteger(organization)) {
                hasOrganization = hasOrganization || institutionService.hasAssociatedUsers(organization);
            }
        }

        return hasOrganization;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        // When the browser check is turned off, JavaScript is assumed to be enabled.
        if (opacSettings.isCheckOfJavascriptBrowserEnabled()) {
            return super.isJavaScriptEnabled();
        } else {
            return true;
        }
    }

    @Override
    protected void onAfterChangedUser(User user) {
        super.onAfterChangedUser( user );
        // Tenant and roles are chosen only after the parent has handled the new user, since both
        // steps read getUser().
        allocateTenantAndRoles();
    }

    private void allocateTenantAndRoles() {
        // The first authority entry is used only when the preference did not select a tenant. The
        // context is populated in both cases, after the tenant has been set.
        if (!allocateTenantIdFromUserPreference()) {
            allocateFirstInstitution(getUser());
        }
        populateTenantIdContext();
    }

    private void populateTenantIdContext() {
        // Copies the existing context data and overrides only the tenant id, so other stored
        // values survive the repopulation.
        ContextData contextData = ContextDataBuilder.from(currentContextPopulator.extractContextData())
            .setValue(ContextDataValues.TENANT_ID, getTenantId())
            .build();

        currentContextPopulator.contextPopulate(contextData);
    }
    
    protected boolean isValidTenant (String tenantId) {
        return connectionSchemaVerifier.existSchema(tenantId);
    }

    public boolean allocateTenantIdFromUserPreference() {
        // The null default means an unset preference selects nothing and the method returns false.
        final String tenantId = userPreference.loadPref("working_schema", null);
        if (!Strings.isEmpty(tenantId)) {
            List<InstitutionDTO> organizations = institutionService.findByCode(tenantId);
            // Only the first institution with that code is considered, and the user must hold an
            // authority entry for its id.
            if ((!organizations.isEmpty()) && (userHasOrganization(getUser(),organizations.get(0)))) {
                // Roles are switched by the institution's numeric id, while the tenant id stays
                // the code read from the preference.
                allocateUserRolesFrom(organizations.get(0).getIdinstitution().toString());
                this.setTenantId(tenantId);
                return true;
            }
        }
        return false;
    }

    protected void allocateUserRolesFrom(final String organization) {
            authService.switchUserToOrganization( getUser(), organization );
    }

    private void allocateFirstInstitution(User user) {
        // With no authority entries nothing changes, so the tenant id keeps its earlier value.
        final List<AuthorityDTO> entitiesByUsername = authorityService.getEntitiesByUsername( user.getLogin() );
        if (!entitiesByUsername.isEmpty()) {
            final String organization = entitiesByUsername.get(0).getOrganization();
            if (null != organization && Strings.isInteger(organization)) {
                // A stored organization that is not numeric is treated like a missing one.
                InstitutionDTO entity = (InstitutionDTO) institutionService.getEntity( Integer.parseInt( organization ) );
                // An id with no matching institution clears the tenant and leaves the roles
                // untouched.
                if( entity == null){
                    setTenantId( null );
                }
                else{
                // The tenant id is the institution code, while the roles switch to the
                // organization id as it is stored.
                setTenantId( entity.getCode() );
                allocateUserRolesFrom( organization );
            }
            } else {
                setTenantId( null );
            }
        }
    }

    private boolean userHasOrganization(User user, InstitutionDTO organization){
        // An authority count above zero for the user's login and this institution id counts as
        // membership.
        return authorityService.countEntitiesByUsernameAndOrganizationId( user.getLogin(), organization.getIdinstitution().toString() )>0 ? true:false ;
    }

    private void selectCurrentArchive (User user) {
        // Reset first, so that an earlier archive never survives when no role matches.
        setCurrentArchive(null);

        // Roles are visited in the set's iteration order, and the first role whose numeric
        // organization names an existing archive wins. For example, organizations "", "abc" and
        // "7" skip the blank, log a bad code for "abc" and select archive 7 if it exists.
        for (Role role : user.getRoles()) {
            String organization = role.getOrganization();

            if (Strings.isEmpty(organization)) {
                continue;
            } else {
                try {
                    Integer idArchive = new Integer(organization);
                    ArchiveDTO archive = archiveService.getArchiveById(idArchive);
                    if (null == archive) {
                        log.warn("Código de Archivo desconocido.  Usuario={}, Archivo={}", new Object[]{ user.getLogin(), idArchive });
                    } else {
                        this.setCurrentArchive(archive);
                        if (log.isInfoEnabled()) {
                            log.info("Archivo seleccionado.  Usuario={}, Archivo={}", new Object[]{ user.getLogin(), currentArchive });
                        }
                        break;
                    }
                } catch (NumberFormatException e) {
                    log.warn("Código de organización (Archivo) erróneo.  Usuario={}, rol={}", new Object[]{ user.getLogin(), role});
                }
            }
        }
        // When no role matches, the first archive in the system is assumed. If no archives exist,
        // the current archive stays null.
        if (null == currentArchive) {
            List<ArchiveDTO> archives = archiveService.getArchives();
            if (archives.size() > 0) {
                ArchiveDTO archive = archives.get(0);
                this.setCurrentArchive(archive);
                log.warn("El usuario '{}' no tiene asociado ningun Archivo en su configuración. Se asume Archivo={}", new Object[]{ user.getLogin(), currentArchive });
            } else {
                log.error("No se han creado Archivos en el sisteama. La aplicación NO funcionará correctamente");
            }
        }
    }
}
