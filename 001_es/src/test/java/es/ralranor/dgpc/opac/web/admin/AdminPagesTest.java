/*
 * Checks the administration pages with AdminTester and WicketTester against values taken from the
 * running system. These include the menu per role, database and JVM data, a log file and a stored
 * resource that are created and then deleted, the maintenance mode switched on and off, and
 * settings read back as typed values. Each setting or mode changed by a test is reset in a finally
 * block.
 */
package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.web.MaintenanceModePage;
import es.ralranor.dgpc.opac.web.TermsOfUsePage;
import es.ralranor.dgpc.opac.web.admin.api.SwaggerUIPage;
import es.ralranor.dgpc.opac.web.admin.maintenance.MaintenanceSystemPage;
import es.ralranor.dgpc.opac.web.admin.resourceStore.ResourceStoreManagerPage;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settingsPage.SettingsPage;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;
import es.ralranor.web.wicket.template.InternalErrorPage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.admin.service.AdminService;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.junit.Test;

/**
 * The administration home and the option pages that show or change the system.
 */
public class AdminPagesTest {

	/**
	 * Component paths of the menu links on the administration home, prefixed by their section:
	 * general, batchDescriptions, batchAuthorities or system. The user list link is left out
	 * because it depends on a setting.
	 */
	private static final String[] OPTIONS = { "general:archivePageLink", "general:formPageLink",
			"general:userPageLink", "general:fixedSearchPageLink", "general:monographPortalPageLink",
			"batchDescriptions:importPageLink", "batchDescriptions:importFromA3000PageLink",
			"batchDescriptions:importFromFileXlsPageLink", "batchDescriptions:importFromFileXmlPageLink",
			"batchDescriptions:purgeItemsPageLink", "batchDescriptions:exportPageLink",
			"batchDescriptions:imagesPageLink", "batchDescriptions:reindexPageLink",
			"batchDescriptions:importSubmissionsFromA3000PageLink", "batchDescriptions:importDisposalsFromA3000PageLink",
			"batchAuthorities:importAuthoritiesFromA3000PageLink", "batchAuthorities:synchronizeAuthoritiesPageLink",
			"batchAuthorities:purgeAuthoritiesLink", "system:auditPageLink", "system:maintenanceSystemPageLink",
			"system:extendedTasksPageLink", "system:logManagerPageLink", "system:databasePageLink",
			"system:showSettingPageLink", "system:showSystemInfoPageLink", "system:resourceStoreManagerPageLink" };

	/**
	 * The administrator sees every option (the user lists when the back office is at hand); a plain user is refused the page and
	 * has no menu entry to it, and a visitor is asked to log in.
	 */
	@Test
	public void adminHomeListsEveryOptionForTheAdministratorAndNoneForAPlainUser() {
		AdminTester admin = AdminTester.admin();
		admin.open(AdminPage.class);
		for (String option : OPTIONS) {
			admin.tester.assertVisible(option);
		}
		// Without opac.web.desarURL the user list link is hidden.
		admin.tester.assertInvisible("general:userListValuePageLink");
		assertTrue(admin.text().contains("Administración"));
		SettingsService settings = ProgramContext.bean(SettingsService.class);
		try {
			// with the back office at hand, its user lists too
			settings.setValueByName("opac.web.desarURL", "http://127.0.0.1/desar/");
			admin.open(AdminPage.class);
			admin.tester.assertVisible("general:userListValuePageLink");
		} finally {
			settings.deleteSetting("opac.web.desarURL");
		}

		// A plain user does not get the menu entry, and opening the page directly ends on the
		// internal error page.
		AdminTester lector = AdminTester.login("opacApplication", "lector", "lector");
		assertFalse(lector.text().contains("Administración"));
		lector.tester.startPage(AdminPage.class);
		assertTrue(lector.tester.getLastRenderedPage() instanceof InternalErrorPage);
		// A fresh tester has no session, so a visitor is sent to the login page.
		WicketTester visitor = ProgramContext.tester("opacApplication");
		visitor.startPage(AdminPage.class);
		visitor.assertRenderedPage(BaseLoginPage.class);
	}

	@Test
	public void databaseAndSystemInformationShowRealValues() {
		AdminTester admin = AdminTester.admin();
		admin.open(DatabasePage.class);
		// The expected JDBC URL is built from the db.name system property. The page text is the
		// failure message.
		assertTrue(admin.text(), admin.text().contains("PostgreSQL") && admin.text().contains(
				"jdbc:postgresql://127.0.0.1:5432/" + System.getProperty("db.name")));
		admin.open(SystemInfoPage.class);
		// The expected values come from the JVM running the test.
		assertTrue(admin.text().contains(System.getProperty("java.version"))
				&& admin.text().contains(System.getProperty("os.name")));
	}

	@Test
	public void logManagerListsDownloadsAndDeletesALog() throws Exception {
		// mkdirs creates the logs folder if it is missing, so the log file can be written.
		File folder = new File(ProgramContext.bean(OPACSettings.class).getLogsFolder());
		folder.mkdirs();
		File log = new File(folder, "pruebas-admin.log");
		// The content has an accented character, and the download is decoded as UTF-8 and compared
		// with it.
		Files.write(log.toPath(), "Línea de un log de pruebas".getBytes(StandardCharsets.UTF_8));
		AdminTester admin = AdminTester.admin();
		admin.open(LogManagerPage.class);
		admin.clickRowLink(log.getName(), "download");
		assertEquals("Línea de un log de pruebas", new String(admin.tester.getServletResponse().getBinaryContent(),
				StandardCharsets.UTF_8));
		// The page is opened again before deleting, so the delete link belongs to a fresh listing.
		admin.open(LogManagerPage.class);
		admin.clickRowLink(log.getName(), "delete");
		admin.tester.assertInfoMessages(new String[] { "Se ha borrado el fichero pruebas-admin.log." });
		assertFalse(log.exists());
	}

	@Test
	public void resourceStoreManagerListsAndRemovesAFile() throws Exception {
		ResourcesStore store = ProgramContext.bean(ResourcesStore.class);
		// The store returns the identifier that the page lists and that the delete link is found
		// by.
		String identifier = store.store("pruebas-admin.txt", new ByteArrayInputStream("recurso".getBytes()));
		AdminTester admin = AdminTester.admin();
		admin.open(ResourceStoreManagerPage.class);
		assertTrue(admin.text().contains(identifier));
		admin.clickRowLink(identifier, "delete");
		admin.tester.assertInfoMessages(new String[] { "Se ha borrado el recurso " + identifier + "." });
		assertFalse(store.exists(identifier));
		// After the delete the page text no longer contains the identifier followed by a space.
		assertFalse(admin.text().contains(identifier + " "));
	}

	/**
	 * While the maintenance mode is on, a user who is not an administrator gets the notice with its
	 * message on every page, and the administrator goes on working; switching it off restores the pages.
	 */
	@Test
	public void maintenanceModeSendsNonAdministratorsToTheNotice() {
		AdminService adminService = ProgramContext.bean(AdminService.class);
		try {
			AdminTester admin = AdminTester.admin();
			admin.open(MaintenanceSystemPage.class);
			FormTester form = admin.tester.newFormTester("mainPanel:formAdd");
			form.setValue("checkboxEnabled", "true");
			// The message is HTML, and it is checked both as rendered markup and as escaped text.
			form.setValue("message", "<p>Volvemos enseguida (pruebas)</p>");
			form.submit("maintenance");
			assertTrue(adminService.isMaintenanceMode());

			// Right after logging in, the plain user lands on the notice, which includes the
			// message markup.
			AdminTester lector = AdminTester.login("opacApplication", "lector", "lector");
			lector.tester.assertRenderedPage(MaintenanceModePage.class);
			assertTrue(lector.tester.getServletResponse().getDocument().contains("<p>Volvemos enseguida (pruebas)</p>"));
			// Any other page also leads the plain user to the notice.
			lector.tester.startPage(SimpleSearchPage.class);
			lector.tester.assertRenderedPage(MaintenanceModePage.class);
			// The administrator can still open the administration home.
			admin.open(AdminPage.class);

			admin.open(MaintenanceSystemPage.class);
			// The maintenance form shows the mode as on.
			admin.tester.assertModelValue("mainPanel:formAdd:checkboxEnabled", Boolean.TRUE);
			// the text area shows the message as text
			assertTrue(admin.tester.getServletResponse().getDocument().contains("&lt;p&gt;Volvemos enseguida (pruebas)&lt;/p&gt;"));
			form = admin.tester.newFormTester("mainPanel:formAdd");
			form.setValue("checkboxEnabled", "false");
			form.submit("maintenance");
			assertFalse(adminService.isMaintenanceMode());
			// With the mode off, the plain user opens the search page again.
			lector.open(SimpleSearchPage.class);
		} finally {
			// Switches the mode off whatever failed, so later tests are not sent to the notice.
			adminService.setMaintenanceMode(false);
		}
	}

	@Test
	public void settingsReloadReturnsHomeAndLegalNoticeAndApiPagesOpen() {
		AdminTester admin = AdminTester.admin();
		// Opening the settings page lands on the simple search page.
		admin.tester.startPage(SettingsPage.class);
		admin.tester.assertRenderedPage(SimpleSearchPage.class);
		admin.open(SwaggerUIPage.class);
		// The terms of use page opens without logging in.
		WicketTester visitor = ProgramContext.tester("opacApplication");
		visitor.startPage(TermsOfUsePage.class);
		visitor.assertRenderedPage(TermsOfUsePage.class);
		assertTrue(visitor.getServletResponse().getDocument().contains("Aviso legal"));
	}

	/**
	 * A setting saved as text is read back as the type the program asks for.
	 */
	@Test
	public void settingsAreReadWithTheirTypes() {
		SettingsService settings = ProgramContext.bean(SettingsService.class);
		NubaSetting nubaSetting = ProgramContext.bean("nubaSetting", NubaSetting.class);
		try {
			// Values are stored as text and read back typed through NubaSetting.
			settings.setValueByName("pruebas.entero", "42");
			settings.setValueByName("pruebas.logico", "true");
			settings.setValueByName("pruebas.lista", "uno, dos");
			assertEquals(Integer.valueOf(42), nubaSetting.getValueAsInteger(new NubaProperty.Builder<Integer>("pruebas.entero").build()));
			assertEquals(Boolean.TRUE, nubaSetting.getValueAsBoolean(new NubaProperty.Builder<Boolean>("pruebas.logico").build()));
			// The comma-separated text "uno, dos" is read back as the two items "uno" and "dos".
			assertEquals(Arrays.asList("uno", "dos"),
					nubaSetting.getValueAsListOfString(new NubaProperty.Builder<java.util.List<String>>("pruebas.lista").build()));
			// Saving under an existing name replaces its value.
			settings.setValueByName("pruebas.entero", "43");
			assertEquals("43", settings.getValueByName("pruebas.entero"));
		} finally {
			// All three test settings are deleted even if an assertion failed.
			for (String name : new String[] { "pruebas.entero", "pruebas.logico", "pruebas.lista" }) {
				settings.deleteSetting(name);
			}
		}
	}
}
