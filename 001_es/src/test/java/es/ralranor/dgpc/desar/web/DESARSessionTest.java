/*
 * Builds an archive, two institutions and three users through the context's services, logs each
 * user in with DesarTester, and checks what DESARSessionImpl exposes. Every entity it creates, and
 * the setting it turns on, registers its own delete in cleanUp. The finally block runs those
 * deletes in reverse order of creation.
 */
package es.ralranor.dgpc.desar.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import es.ralranor.auth.Role;
import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.dgpc.desar.service.ArchiveService;
import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.junit.Test;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * The session works on the user's archive and, in a multi-tenant installation, on the user's tenant
 * (the institution of the first organization of its permissions), with only the roles it holds there; a
 * user with no institution may not log in.
 */
public class DESARSessionTest {

	/**
	 * The suffix is added to logins, the archive code and institution codes, so repeated runs
	 * create distinct entities.
	 */
	private final String suffix = Long.toString(System.currentTimeMillis() % 1000000);

	private final List<Runnable> cleanUp = new ArrayList<>();

	@Test
	public void theSessionWorksOnTheArchiveAndTenantOfTheUser() {
		// The settings service is fetched outside the try because a cleanup action added later
		// uses it.
		SettingsService settings = ProgramContext.bean("settingsService", SettingsService.class);
		try {
			ArchiveService archives = ProgramContext.bean("desar.archiveService", ArchiveService.class);
			ArchiveEditDTO newArchive = new ArchiveEditDTO(null, "Archivo del usuario " + suffix);
			newArchive.setArchiveCode("AU" + suffix);
			ArchiveEditDTO archive = archives.saveEntity(newArchive);
			cleanUp.add(() -> archives.deleteEntity(archive));
			// The DESAR role is tied to the new archive's id as its organization. The assertion
			// below expects that archive to become the session's current archive.
			user("archivero", "DESAR", archive.getIdArchive().toString());
			DesarTester.loggedIn("archivero" + suffix);
			assertEquals(archive.getIdArchive(), DESARSessionImpl.getDESARSession().getCurrentArchive().getIdArchive());
			DesarTester.loggedIn("admin");
			// This is the catalogue's ArchiveService, fully qualified because the DESAR one is
			// imported under the same simple name. The admin user gets the first archive in its
			// list.
			assertEquals(ProgramContext.bean("archiveService", es.ralranor.dgpc.opac.service.ArchiveService.class)
					.getArchives().get(0).getIdArchive(), DESARSessionImpl.getDESARSession().getCurrentArchive().getIdArchive());

			InstitutionDTO tenant = institution("Ayuntamiento de pruebas");
			InstitutionDTO other = institution("Diputaci\u00f3n de pruebas");
			// Arguments are role/organization pairs: PUBLIC on the tenant, DESAR on the other
			// institution, and USER with no organization.
			user("tenant", "PUBLIC", tenant.getIdinstitution().toString(), "DESAR", other.getIdinstitution().toString(),
					"USER", null);
			user("sinorganizacion", "USER", null, "PUBLIC", null);
			// The institution setting is enabled only after the users exist, and is deleted in
			// cleanup rather than reset.
			settings.setValueByName("opac.web.institution.enabled", "true");
			cleanUp.add(() -> settings.deleteSetting("opac.web.institution.enabled"));

			WicketTester tester = DesarTester.loggedIn("tenant" + suffix);
			DESARSessionImpl session = DESARSessionImpl.getDESARSession();
			assertEquals(tenant.getCode(), session.getTenantId());
			// The session keeps PUBLIC and USER but not DESAR, which is held on the other
			// institution. Mapping to distinct, sorted names makes the check independent of order
			// and duplicates.
			assertEquals("[PUBLIC, USER]", session.getUser().getRoles().stream().map(Role::getRole).distinct().sorted()
					.collect(Collectors.toList()).toString());
			tester.startPage(DisposalListPage.class);
			// Without DESAR in this tenant, the disposal list answers 401.
			assertEquals(401, tester.getServletResponse().getStatus());
			tester.startPage(tester.getApplication().getHomePage());
			tester.assertContains("Ayuntamiento de pruebas");

			tester = DesarTester.loggedIn("sinorganizacion" + suffix);
			// This user's roles have no organization at all, so the login page is shown again and
			// the session stays unauthenticated.
			tester.assertRenderedPage(BaseLoginPage.class);
			assertFalse(DESARSessionImpl.getDESARSession().isAuthenticated());
		} finally {
			// Removing in reverse order deletes users and the setting before the archive and
			// institutions that were created before them.
			for (int i = cleanUp.size() - 1; i >= 0; i--) {
				cleanUp.get(i).run();
			}
		}
	}

	/** A user whose password is its login, with the roles (role, organization, ...) given. */
	private void user(String login, String... rolesAndOrganizations) {
		@SuppressWarnings("unchecked")
		IEntityService<UserDetailsDTO> users = ProgramContext.bean("userService", IEntityService.class);
		UserDetailsDTO user = new UserDetailsDTO();
		user.setUsername(login + suffix);
		// The password is encoded with the context's PasswordEncoder. This lets
		// DesarTester.loggedIn, which submits the login as the password, match it.
		user.setPassword(ProgramContext.bean(PasswordEncoder.class).encode(login + suffix));
		user.setEnabled(true);
		user.setAccountNonExpired(true);
		user.setAccountNonLocked(true);
		user.setCredentialsNonExpired(true);
		List<AuthorityDTO> authorities = new ArrayList<>();
		// Arguments are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
		// on the last role.
		for (int i = 0; i < rolesAndOrganizations.length; i += 2) {
			AuthorityDTO authority = new AuthorityDTO();
			authority.setAuthority(rolesAndOrganizations[i]);
			authority.setOrganization(rolesAndOrganizations[i + 1]);
			authorities.add(authority);
		}
		user.setAuthorities(authorities);
		UserDetailsDTO saved = users.saveEntity(user);
		// The cleanup reloads the user by id before deleting it.
		cleanUp.add(() -> users.deleteEntity(users.getEntity(saved.getIdEntity())));
	}

	private InstitutionDTO institution(String name) {
		InstitutionService institutions = ProgramContext.bean(InstitutionService.class);
		InstitutionDTO institution = new InstitutionDTO();
		// name.hashCode() % 1000 lies in -999..999, so the code is "T", then 0 to 999, then the
		// run's suffix.
		institution.setCode("T" + Math.abs(name.hashCode() % 1000) + suffix);
		institution.setName(name);
		InstitutionDTO saved = institutions.saveEntity(institution);
		cleanUp.add(() -> institutions.deleteEntity(saved));
		return saved;
	}
}
