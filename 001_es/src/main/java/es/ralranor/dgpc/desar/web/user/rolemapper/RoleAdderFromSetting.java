/*
 * Grants an application role to a user when the user holds one of the external roles that a
 * setting maps to it. For role R, the setting key is rolePrefix followed by R's name, and its
 * value is a comma-separated list of external role names. Each listed name is checked through the
 * IUserRoleChecker, and a "*" entry grants R without any check. setUserRoleChecker must be called
 * before any entry other than "*" is checked.
 */
package es.ralranor.dgpc.desar.web.user.rolemapper;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.user.IUserRoleChecker;
import es.ralranor.dgpc.opac.web.user.rolemapper.RoleAdder;
import es.ralranor.utils.Strings;

import java.util.LinkedList;
import java.util.StringTokenizer;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @see RoleAdder
 */
public class RoleAdderFromSetting implements RoleAdder {
    private static final Logger log = LoggerFactory.getLogger(RoleAdderFromSetting.class);
    @Autowired
    NubaSetting nubaSetting;
    private IUserRoleChecker userRoleChecker;
    /**
     * Prefijo que se antepone al nombre del rol para buscar la propiedad en NubaSetting.
     */
    private String rolePrefix = "";


    /**
     * @see RoleAdder#addEquivalentExternalRolesToUser(User, Role)
     */
    public void addEquivalentExternalRolesToUser(User user, Role nubaRole) {
        // Every entry is tested, even after a match, so several matching entries each call add on
        // the user's role collection.
        for (String externalRolesForNubaRole : getExternalRolesForNubaRole(nubaRole)) {
            if (log.isDebugEnabled())
                log.debug("addEquivalentExternalRolesToUser(Role) - String externalRolesForNubaRole={}", //$NON-NLS-1$
                        externalRolesForNubaRole);
            addNubaRole(user, nubaRole, externalRolesForNubaRole);
        }
    }

    private void addNubaRole(User user, Role role, String rolename) {
        if (log.isDebugEnabled())
            log.debug("addNubaRole(Role, String) - \u00bfEquivalencia entre - role='{}','{}'? ...", role, rolename); //$NON-NLS-1$
        // "*" is compared first, so a wildcard entry grants the role without consulting the
        // checker. For example, the value "A,B" grants the role if the user has A or B.
        if ("*".equals(rolename) || userRoleChecker.userHasRole(user, rolename)) {
            user.getRoles().add(role);
            if (log.isDebugEnabled())
                log.debug("addNubaRole(Role, String) - ... si"); //$NON-NLS-1$
        } else {
            if (log.isDebugEnabled())
                log.debug("addNubaRole(Role, String) - ... no"); //$NON-NLS-1$
        }

    }

    /**
     * Obtiene todos los roles con el rolPrefix + nubaRole dada desde la configuracion NubaSetting
     */
    private LinkedList<String> getExternalRolesForNubaRole(Role nubaRole) {

        // La property de Nuba-Setting es asi: <rolePrefix><nubaRole>=<externalRole>,<externalRole>,<externalRole>
        // entonces podremos usar este metodo con varios externalRole
        LinkedList<String> externalRoles = new LinkedList<String>();
        String roleName = nubaRole.getRole();
        // The property is built on the fly from the prefix and the role name. For example, prefix
        // "role." and role ADMIN look up "role.ADMIN". With the default empty prefix, the key is
        // the bare role name.
        String string = nubaSetting.getValueAsString(new NubaProperty.Builder(rolePrefix + roleName).build());


        // A missing or empty value yields an empty list, so this adder grants nothing for that
        // role.
        if (!Strings.isEmpty(string)) {
            // StringTokenizer skips empty tokens and does not trim. So "A,,B" gives A and B, while
            // "A, B" gives A and " B", and " B" must match an external role name exactly.
            StringTokenizer stringTokenizer = new StringTokenizer(string, ",");
            while (stringTokenizer.hasMoreTokens()) {
                String role = stringTokenizer.nextToken();
                externalRoles.add(role);
            }
        }
        return externalRoles;
    }

    /**
     * @param userRoleChecker the userRoleChecker to set
     */
    public void setUserRoleChecker(IUserRoleChecker userRoleChecker) {
        this.userRoleChecker = userRoleChecker;
    }

    public String getRolePrefix() {
        return rolePrefix;
    }

    /**
     * The prefix is concatenated exactly as given when each key is built.
     */
    public void setRolePrefix(String rolePrefix) {
        this.rolePrefix = rolePrefix;
    }

}
