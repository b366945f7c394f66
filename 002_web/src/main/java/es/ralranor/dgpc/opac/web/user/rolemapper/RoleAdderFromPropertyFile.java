/*
 * Grants a NubaWEB role to a user when the user holds any external role listed for it in a
 * properties file. On each call the file is loaded, and the property named rolePrefix plus the
 * role name is split on commas. Each listed name is then checked through userRoleChecker, and an
 * entry of "*" grants the role without any check. The role is added once for every matching entry.
 */
package es.ralranor.dgpc.opac.web.user.rolemapper;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.user.IUserRoleChecker;
import es.ralranor.utils.PropertyLoader;

import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Roles equivalentes entre NubaWEB y el sistema de seguridad externo.<br>
 *  <p>
 *  Un rol de NubaWEB puede provenir de una ó más fuentes externas de roles.<br>
 *  Se extraen dichas equivalencias desde un properties file.<br>
 *  </p>
 *  <p>
 * La siguiente propiedad, con prefix 'opac.web.rol.'
 * proporciona los mappings para <b>Nv1</b> como sigue:<br>
 * 'opac.web.rol.Nv1=Role1,Role2,...,Rolek'<br>
 * </p>
 *
 *
 */
public class RoleAdderFromPropertyFile implements RoleAdder {
	private final static Logger log = LoggerFactory.getLogger(RoleAdderFromPropertyFile.class);
	/**
	 * Must match the property names in the file, including the trailing dot.
	 */
	private String rolePrefix = "opac.web.rol.";
	/**
	 * Must be set before roles are resolved, unless every entry read is "*".
	 */
	private IUserRoleChecker userRoleChecker;

    private String propertiesFileName;

	@Override
	public void addEquivalentExternalRolesToUser(final User user, final Role nubaRole) {

		// PropertyLoader is asked for the file on every call, which means once per NubaWEB role
		// resolved for each user.
		final Properties properties = PropertyLoader.loadProperties(this.propertiesFileName);

		for (final String externalRolesForNubaRole :  getExternalRolesForNubaRole(nubaRole, properties) ) {
			log.debug("addEquivalentExternalRolesToUser(Role) - String externalRolesForNubaRole={}", externalRolesForNubaRole);
			addNubaRole(user, nubaRole, externalRolesForNubaRole);
		}
	}

	private void addNubaRole(final User user, final Role role, final String rolename) {
		log.debug("addNubaRole(Role, String) - ¿Equivalencia entre - role='{}','{}'? ...", role, rolename);
		// "*" is tested first, so a wildcard entry never reaches the checker.
		if (("*".equals(rolename)) || (userRoleChecker.userHasRole(user, rolename))) {
			user.getRoles().add(role);
			log.debug("addNubaRole(Role, String) - ... si");
		} else {
			log.debug("addNubaRole(Role, String) - ... no");
		}
	}

    /**
     * Example with the default prefix and role Nv1: opac.web.rol.Nv1=LECTOR,ADMIN yields [LECTOR,
     * ADMIN]. A missing property gives "" and an empty list, so the role is not granted.
     * StringTokenizer drops empty tokens, so "A,,B" gives [A, B], but it keeps spaces, so "A, B"
     * gives "A" and " B".
     */
    private LinkedList<String> getExternalRolesForNubaRole(final Role nubaRole, final Properties properties) {
        String role, string;
        StringTokenizer stringTokenizer;
        final LinkedList<String> externalRoles = new LinkedList<>();
        string = PropertyLoader.getPropertyAsString(properties, this.rolePrefix + nubaRole.getRole(), "");
        stringTokenizer = new StringTokenizer( string, "," );
        while (stringTokenizer.hasMoreTokens())
        {
            role = stringTokenizer.nextToken();
            externalRoles.add(role);
        }
        return externalRoles;
    }

	public void setRolePrefix(final String rolePrefix) {
		this.rolePrefix = rolePrefix;
	}

	public void setUserRoleChecker(final IUserRoleChecker userRoleChecker) {
		this.userRoleChecker = userRoleChecker;
	}

	public void setPropertiesFileName(final String propertiesFileName) {
		this.propertiesFileName = propertiesFileName;
	}
}
