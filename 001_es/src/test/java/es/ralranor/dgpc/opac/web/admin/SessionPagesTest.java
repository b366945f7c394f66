/*
 * Web tests that log users in through AdminTester on the OPAC and DESAR applications and check
 * sessions, menus, the profile form, the preferences cookie, external role mapping, portal skins
 * and the audit log. Several tests change shared data (the lector user's name and password, a
 * setting, a portal and its fixed search, an archive) and restore or delete it in a finally block,
 * because all tests share one program context. The audit test saves outside any page, so it fills
 * the current context with the admin user by hand before the save and clears it right after.
 */
package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.auth.AuthService;
import es.ralranor.auth.User;
import es.ralranor.auth.impl.spring.IUserService;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.dgpc.desar.service.ArchiveService;
import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.dgpc.desar.web.descriptions.DescriptionFormEditPage;
import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.dgpc.opac.web.OPACSessionImpl;
import es.ralranor.dgpc.opac.web.auditLog.AuditLogPage;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.profile.ProfilePage;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.dgpc.opac.web.user.IRoleResolver;
import es.ralranor.dgpc.opac.web.user.UserPreferences;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.commons.context.ContextDataBuilder;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.junit.Test;
import org.nubarachiva.core.context.ContextDataValues;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * What a user does with his session: log in and out, his profile and password, the menu and look he gets,
 * the preferences the browser keeps; and the trail the audit log keeps of the administrator's changes.
 */
public class SessionPagesTest {

	@Test
	public void loginAndLogoutInBothApplicationsAndAWrongPasswordIsRefused() {
		// The same checks run on both applications, which share the admin user but differ in where
		// logout leads.
		for (String application : new String[] { "opacApplication", "desarApplication" }) {
			// A wrong password must keep the login page with the error message and leave the
			// session unauthenticated.
			AdminTester wrong = AdminTester.login(application, "admin", "no-es-la-clave");
			wrong.tester.assertRenderedPage(BaseLoginPage.class);
			wrong.tester.assertErrorMessages(new String[] { "Usuario o contraseña incorrectos." });
			assertFalse(((BaseSession) wrong.tester.getWicketSession()).isAuthenticated());

			AdminTester admin = AdminTester.login(application, "admin", "admin");
			assertTrue(((BaseSession) admin.tester.getWicketSession()).isAuthenticated());
			assertEquals("admin", ((BaseSession) admin.tester.getWicketSession()).getUser().getLogin());
			// Logout is the link under header:userInfo.
			admin.tester.clickLink("header:userInfo:logout");
			// OPAC goes home after logging out, DESAR to its login page
			admin.tester.assertRenderedPage(application.startsWith("opac") ? SimpleSearchPage.class : BaseLoginPage.class);
			assertFalse(((BaseSession) admin.tester.getWicketSession()).isAuthenticated());
		}
	}

	/**
	 * The profile needs the current password; a new one is then the one to log in with.
	 */
	@Test
	public void profileChangesTheUserDataAndPassword() {
		IUserService users = ProgramContext.bean("userService", IUserService.class);
		// A LinkedHashMap keeps insertion order, so accept fills the fields in the order listed;
		// the keys are paths below profilePanel:form.
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("fields:fullnameBorder:fullname", "Lector de pruebas");
		// The first attempt gives the wrong current password "mala", which must refuse the whole
		// change, name included.
		values.put("fields:passwordActualBorder:passwordActual", "mala");
		values.put("fields:password1Border:password1", "lector-nueva");
		values.put("fields:password2Border:password2", "lector-nueva");
		try {
			AdminTester lector = AdminTester.login("opacApplication", "lector", "lector");
			lector.open(ProfilePage.class);
			lector.accept("profilePanel:form", values);
			lector.tester.assertErrorMessages(new String[] { "La contraseña actual no es correcta." });

			// A fresh login and page are used for the second attempt; the same values are reused
			// with only the current password corrected.
			lector = AdminTester.login("opacApplication", "lector", "lector");
			lector.open(ProfilePage.class);
			values.put("fields:passwordActualBorder:passwordActual", "lector");
			lector.accept("profilePanel:form", values);
			// A successful save shows two info messages, the password one first and then the
			// saved-changes one.
			lector.tester.assertInfoMessages(new String[] { "Se ha cambiado la contraseña.", "Se han guardado los cambios." });
			assertEquals("Lector de pruebas", users.getEntityByUsername("lector").getFullname());

			// The old password now fails: the login stays on the login page.
			AdminTester.login("opacApplication", "lector", "lector").tester.assertRenderedPage(BaseLoginPage.class);
			assertTrue(((BaseSession) AdminTester.login("opacApplication", "lector", "lector-nueva").tester
					.getWicketSession()).isAuthenticated());
		} finally {
			// The finally block puts lector back to the name "Lector" and the password "lector",
			// encoded with the program's encoder, so other tests logging in as lector keep working
			// even if an assertion failed midway.
			IEntityService<UserDetailsDTO> details = ProgramContext.bean("userDetailsService", IEntityService.class);
			UserDetailsDTO lector = details.getEntity(users.getEntityByUsername("lector").getIdEntity());
			lector.setFullname("Lector");
			lector.setPassword(ProgramContext.bean("passwordEncoder", PasswordEncoder.class).encode("lector"));
			details.saveEntity(lector);
		}
	}

	/**
	 * The main menu shows the options of the user's roles, in their order.
	 */
	@Test
	public void mainMenuShowsTheOptionsOfTheUsersRoles() {
		String admin = AdminTester.admin().text();
		// indexOf returns -1 for a missing word; search >= 0 together with the strict order needs
		// all three present in that order, e.g. positions 10, 25, 40 pass, while a missing
		// "Autoridades" gives -1 and fails search < authorities.
		int search = admin.indexOf("Búsqueda"), authorities = admin.indexOf("Autoridades"),
				administration = admin.indexOf("Administración");
		assertTrue(admin, search >= 0 && search < authorities && authorities < administration);
		// the description editor is DESAR's: only its menu offers it, after the search
		assertFalse(admin.contains("Nueva descripción"));
		String desar = AdminTester.login("desarApplication", "admin", "admin").text();
		// In DESAR the same admin must see "Nueva descripción" after "Búsqueda".
		assertTrue(desar, desar.indexOf("Búsqueda") < desar.indexOf("Nueva descripción"));
		String lector = AdminTester.login("opacApplication", "lector", "lector").text();
		// The lector user in OPAC gets the search but neither authorities nor administration.
		assertTrue(lector.contains("Búsqueda") && !lector.contains("Autoridades") && !lector.contains("Administración"));
	}

	/**
	 * A preference saved in one request comes back, from the browser's cookie, in the next one.
	 */
	@Test
	public void userPreferencesAreKeptInTheBrowser() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		// A request and response are set up without rendering a page; the preference is then
		// written straight through UserPreferences.get(), which is expected to put a cookie on
		// this response.
		tester.setupRequestAndResponse();
		UserPreferences.get().setResultsViewType("mosaico");
		// The first cookie on the response is taken as the one carrying the preference.
		Cookie cookie = tester.getServletResponse().getCookies().iterator().next();
		WicketTester otherBrowser = ProgramContext.tester("opacApplication");
		// A second tester stands for another browser: without the cookie the preference reads as
		// null.
		otherBrowser.setupRequestAndResponse();
		assertEquals(null, UserPreferences.get().getResultsViewType(null));
		// Once the copied cookie is on its request, the same call returns "mosaico".
		otherBrowser.getServletRequest().addCookie(cookie);
		assertEquals("mosaico", UserPreferences.get().getResultsViewType(null));
	}

	/**
	 * The setting opac.web.rol.DESAR names the external roles that give the DESAR role, here the roles of
	 * the sign-in source; a user without any program role gets PUBLIC.
	 */
	@Test
	public void externalRolesAreMappedToTheProgramRoles() {
		SettingsService settings = ProgramContext.bean(SettingsService.class);
		IRoleResolver roleResolver = ProgramContext.bean("roleResolver", IRoleResolver.class);
		try {
			// Names are separated by a comma and a space; listing USER gives lector the DESAR
			// role, so DESAR's menu offers the editor and its edit page opens.
			settings.setValueByName("opac.web.rol.DESAR", "ARCHIVERO_EXTERNO, USER");
			AdminTester lector = AdminTester.login("desarApplication", "lector", "lector");
			assertTrue(lector.text().contains("Nueva descripción"));
			lector.open(DescriptionFormEditPage.class);
			// A user built in memory, with no program role, must end with exactly one role,
			// PUBLIC.
			User other = new User("otro", "Otro usuario externo");
			roleResolver.assignUserRoles(other);
			assertEquals(1, other.getRoles().size());
			assertEquals("PUBLIC", other.getRoles().iterator().next().getRole());
		} finally {
			// Deleting the setting removes the mapping; the check after the block confirms lector
			// no longer gets the editor.
			settings.deleteSetting("opac.web.rol.DESAR");
		}
		assertFalse(AdminTester.login("desarApplication", "lector", "lector").text().contains("Nueva descripción"));
	}

	/**
	 * The page of a monograph portal takes the portal's skin and shows its header logos; other pages the
	 * skin of the setting, and no logos.
	 */
	@Test
	public void skinAndLogosFollowThePortalOfThePage() {
		FixedSearchService fixedSearches = ProgramContext.bean(FixedSearchService.class);
		MonographPortalService portals = ProgramContext.bean(MonographPortalService.class);
		// The portal needs a saved fixed search; this one is enabled and of type SEARCH_ENGINE.
		FixedSearchDTO fixedSearch = fixedSearches.initNewEntity();
		fixedSearch.setTitle("Búsqueda del portal con estilo");
		fixedSearch.setType(FixedSearchType.SEARCH_ENGINE);
		fixedSearch.setEnabled(true);
		fixedSearch = fixedSearches.saveEntity(fixedSearch);
		MonographPortalDTO portal = portals.initNewEntity();
		portal.setTitle("Portal con estilo");
		// The short description "pestilo" is the value the page parameter carries to select this
		// portal.
		portal.setShortDesc("pestilo");
		portal.setFixedSearch(fixedSearch);
		portal.getConfiguration().setSkin("verde");
		portal.getConfiguration().setUrlLogoLeft("/logos/izquierda.png");
		portal.getConfiguration().setLinkLogoLeft("https://example.org/portal");
		portal.getConfiguration().setUrlLogoRight("/logos/derecha.png");
		portal = portals.saveEntity(portal);
		try {
			WicketTester tester = ProgramContext.tester("opacApplication");
			PageParameters parameters = new PageParameters();
			// The parameter name comes from QueryPageParameters rather than a literal.
			parameters.put(ProgramContext.bean(QueryPageParameters.class).getParamFixedCriteria(), "pestilo");
			tester.startPage(SimpleSearchPage.class, parameters);
			assertEquals("verde", ((OPACSessionImpl) tester.getWicketSession()).getStyle());
			String page = tester.getServletResponse().getDocument();
			// (?s) lets .* cross line breaks; the pattern asks for the left logo inside its link:
			// the href from linkLogoLeft, the rest of that tag, optional whitespace, then an img
			// with the left source.
			assertTrue(page, page.matches("(?s).*href=\"https://example.org/portal\"[^>]*>\\s*<img[^>]*src=\"/logos/izquierda.png\".*"));
			assertTrue(page.contains("src=\"/logos/derecha.png\""));
			// The same tester and session open the page without the parameter, so the style must
			// leave "verde" and no logo path appears.
			tester.startPage(SimpleSearchPage.class);
			assertFalse("verde".equals(((OPACSessionImpl) tester.getWicketSession()).getStyle()));
			assertFalse(tester.getServletResponse().getDocument().contains("logos/"));
		} finally {
			// The portal is deleted before the fixed search it refers to.
			portals.deleteEntity(portal);
			fixedSearches.deleteEntity(fixedSearch);
		}
	}

	/**
	 * The audit log keeps the change that the administrator's request makes (the user comes from the
	 * request's context, as the request cycle sets it) and finds it by user and dates.
	 */
	@Test
	public void auditLogSearchesByUserAndDates() {
		ArchiveService archives = ProgramContext.bean("desar.archiveService", ArchiveService.class);
		CurrentContextPopulator context = ProgramContext.bean(CurrentContextPopulator.class);
		ArchiveEditDTO audited = archives.initNewEntity();
		audited.setArchive("Archivo auditado de pruebas");
		// The user is authenticated through AuthService and placed in the context under
		// ContextDataValues.USER, as a request would do, so the save is audited under admin.
		context.contextPopulate(ContextDataBuilder.newContextData().setValue(ContextDataValues.USER,
				ProgramContext.bean("authService", AuthService.class).authenticate("admin", "admin")).build());
		try {
			audited = archives.saveEntity(audited);
		} finally {
			// The context is cleared even if the save fails, so the admin user is not left in it.
			context.clearContextData();
		}
		try {
			AdminTester admin = AdminTester.admin();
			// Today's date in the day/month/year form the search form takes, used as both ends of
			// the range.
			String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
			// The entry as text() renders it: user, operation, DTO class and id separated by
			// single spaces, e.g. "admin INSERT ArchiveEditDTO 12 "; the trailing space stops id
			// 12 from matching 120.
			String entry = "admin INSERT ArchiveEditDTO " + audited.getIdEntity() + " ";
			assertTrue(search(admin, today, today, "admin").contains(entry));
			assertFalse(search(admin, today, today, "lector").contains(entry));
			// A range in 2000 with no user filter must not find today's entry.
			assertFalse(search(admin, "01/01/2000", "31/12/2000", "").contains(entry));
		} finally {
			archives.deleteEntity(audited);
		}
	}

	/**
	 * @return the text of the audit log page with the entries the search finds
	 */
	private static String search(AdminTester admin, String from, String to, String user) {
		// Each search reopens the page, so results from an earlier search do not carry over.
		admin.open(AuditLogPage.class);
		FormTester form = admin.tester.newFormTester("mainPanel:searchForm");
		form.setValue("fromDate", from);
		form.setValue("toDate", to);
		form.setValue("userName", user);
		form.submit();
		return admin.text();
	}
}
