/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.auth.AuthService;
import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.user.IRoleResolver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Identifica a los usuarios guardados comprobando la contraseña con el {@link PasswordEncoder}
 * contra el hash guardado, y les da como roles sus permisos guardados. La descripción de cada rol
 * sale de los roles configurados de la aplicación ("nubaRoles").
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class AuthServiceImpl implements AuthService {

	private static final Logger log = LoggerFactory.getLogger(AuthServiceImpl.class);

	private final UserRepositoryImpl userRepository;

	private final AuthorityRepositoryImpl authorityRepository;

	private final PasswordEncoder passwordEncoder;

	private final Map<String, Role> configuredRoles;

	private IRoleResolver roleResolver;

	public AuthServiceImpl(UserRepositoryImpl userRepository, AuthorityRepositoryImpl authorityRepository,
			PasswordEncoder passwordEncoder, Map<String, Role> configuredRoles) {
		this.userRepository = userRepository;
		this.authorityRepository = authorityRepository;
		this.passwordEncoder = passwordEncoder;
		this.configuredRoles = configuredRoles == null ? Collections.<String, Role>emptyMap() : configuredRoles;
	}

	/**
	 * El mapeo de la aplicación al que, como fuente externa de roles, se entrega cada usuario
	 * identificado con sus roles guardados; sin él el usuario sólo tiene éstos.
	 */
	public void setRoleResolver(IRoleResolver roleResolver) {
		this.roleResolver = roleResolver;
	}

	@Override
	public User authenticate(String login, String password) {
		if (login == null || password == null) {
			return null;
		}
		UserEntity stored = userRepository.findByUsername(login.trim());
		if (stored == null) {
			log.info("authenticate() - unknown user '{}'", login);
			return null;
		}
		if (!stored.isEnabled() || !stored.isAccountNonExpired() || !stored.isAccountNonLocked()
				|| !stored.isCredentialsNonExpired()) {
			log.info("authenticate() - account of '{}' is not active", login);
			return null;
		}
		if (stored.getPassword() == null || !passwordEncoder.matches(password, stored.getPassword())) {
			log.info("authenticate() - wrong password for '{}'", login);
			return null;
		}
		User user = new User(stored.getUsername(), stored.getFullname());
		addRoles(user, authorityRepository.findByUsername(stored.getUsername()));
		if (roleResolver != null) {
			roleResolver.assignUserRoles(user);
		}
		log.debug("authenticate() - {}", user);
		return user;
	}

	@Override
	public void switchUserToOrganization(User user, String organization) {
		if (user == null) {
			throw new IllegalArgumentException("user must not be null");
		}
		user.getRoles().removeIf(role -> role.getOrganization() != null && !role.getOrganization().isEmpty()
				&& !role.getOrganization().equals(organization));
		if (organization != null) {
			addRoles(user, authorityRepository.findByUsernameAndOrganization(user.getLogin(), organization));
		}
		log.debug("switchUserToOrganization({}) - {}", organization, user);
	}

	private void addRoles(User user, List<AuthorityEntity> authorities) {
		for (AuthorityEntity authority : authorities) {
			String roleName = authority.getAuthority();
			if (roleName == null || roleName.trim().isEmpty()) {
				continue;
			}
			Role configured = findConfiguredRole(roleName.trim());
			String description = configured == null ? null : configured.getDescription();
			user.getRoles().add(new Role(roleName.trim(), description, authority.getOrganization()));
		}
	}

	private Role findConfiguredRole(String roleName) {
		Role role = configuredRoles.get(roleName);
		if (role != null) {
			return role;
		}
		for (Role candidate : configuredRoles.values()) {
			if (roleName.equals(candidate.getRole())) {
				return candidate;
			}
		}
		return null;
	}
}
