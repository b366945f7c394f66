/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.repository.auth.AuthRepositoryStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Estrategia multi-organización de los repositorios para una aplicación web: las organizaciones
 * del usuario son las de sus roles, y sólo filtran los repositorios cuyas clases declara la
 * subclase en {@link #loadClassesWithOrganization(Set)}, por la propiedad que da
 * {@link #getOrganizationFieldName(Class)}.
 * Un usuario sin organizaciones no tiene restricción, salvo que tenga alguno de los roles de
 * {@link #getRolesThatRequireOrganization()}: entonces no ve nada.
 */
public abstract class SimpleWebAuthRepositoryStrategy implements AuthRepositoryStrategy {

	private static final Logger log = LoggerFactory.getLogger(SimpleWebAuthRepositoryStrategy.class);

	private WebAuthUserProvider userProvider;

	private volatile Set<String> classesWithOrganization;

	/**
	 * @return los roles cuyos usuarios deben tener organización para ver datos
	 */
	protected abstract Role[] getRolesThatRequireOrganization();

	/**
	 * @return la propiedad de las entidades de la clase que indica su organización, o null si no
	 *         aplica el filtrado
	 */
	protected abstract String getOrganizationFieldName(Class clazz);

	/**
	 * Añade al conjunto los nombres de las clases de repositorio que filtran por organización.
	 */
	protected abstract void loadClassesWithOrganization(Set classNames);

	@Override
	public String getOrganizationProperty(Class<?> repositoryClass, Class<?> entityClass) {
		if (repositoryClass == null || !getClassesWithOrganization().contains(repositoryClass.getName())) {
			return null;
		}
		return getOrganizationFieldName(entityClass);
	}

	@Override
	public Collection<?> getUserOrganizations() {
		User user = userProvider == null ? null : userProvider.getUser();
		if (user == null || user.getRoles() == null) {
			return null;
		}
		Set<Object> organizations = new LinkedHashSet<Object>();
		boolean requiresOrganization = false;
		Set<String> rolesRequiringOrganization = new HashSet<String>();
		Role[] required = getRolesThatRequireOrganization();
		if (required != null) {
			for (Role role : required) {
				rolesRequiringOrganization.add(role.getRole());
			}
		}
		for (Role role : user.getRoles()) {
			String organization = role.getOrganization();
			if (organization != null && organization.trim().length() > 0) {
				organization = organization.trim();
				organizations.add(organization);
				// Las propiedades de organización suelen ser identificadores numéricos.
				try {
					organizations.add(Integer.valueOf(organization));
				} catch (NumberFormatException e) {
					// no es numérica: vale sólo como texto
				}
			} else if (rolesRequiringOrganization.contains(role.getRole())) {
				requiresOrganization = true;
			}
		}
		if (organizations.isEmpty()) {
			if (requiresOrganization) {
				log.warn("El usuario '{}' tiene roles que piden organización y no tiene ninguna", user.getLogin());
				return Collections.emptySet();
			}
			return null;
		}
		return organizations;
	}

	private Set<String> getClassesWithOrganization() {
		Set<String> classes = classesWithOrganization;
		if (classes == null) {
			Set<String> loaded = new HashSet<String>();
			loadClassesWithOrganization(loaded);
			classes = Collections.unmodifiableSet(loaded);
			classesWithOrganization = classes;
		}
		return classes;
	}

	public WebAuthUserProvider getUserProvider() {
		return userProvider;
	}

	public void setUserProvider(WebAuthUserProvider userProvider) {
		this.userProvider = userProvider;
	}
}
