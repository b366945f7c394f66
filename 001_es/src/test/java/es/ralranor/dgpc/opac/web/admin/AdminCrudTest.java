/*
 * Drives the administration's entity tables as the administrator, mostly through AdminTester.crud.
 * Each crud call gets a table page, the paths of its table and form, a required field with its
 * expected Spanish message, and value maps for two new entries and one edit. The other tests use
 * AdminTester.open, accept and clickRowLink together with the services, to check form fields added
 * in a dialog, an institution whose page lists its users, and a fixed search that a portal uses.
 * Entities that a test creates directly through the services are deleted in finally blocks.
 */
package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.web.archives.ArchivesTablePage;
import es.ralranor.dgpc.desar.web.forms.FormsTablePage;
import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.dgpc.opac.web.admin.fixedSearch.FixedSearchTablePage;
import es.ralranor.dgpc.opac.web.admin.fixedSearch.edit.FixedSearchEditPage;
import es.ralranor.dgpc.opac.web.admin.monographPortal.MonographPortalTablePage;
import es.ralranor.dgpc.opac.web.admin.settings.SettingTablePage;
import es.ralranor.dgpc.opac.web.auth.UsersTablePage;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPage;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.service.IEntityService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.elbetor.web.userdir.InstitutionsTablePage;
import org.junit.Test;

/**
 * Every entity table of the administration, as the administrator uses it: a required field left empty is
 * refused with its message, two entries are created, one edited and both deleted; and an entry that
 * another uses is not deleted.
 */
public class AdminCrudTest {

	/**
	 * Turns alternating path/value arguments into a map that keeps their order, so fields are
	 * filled in the order given. For example values("a", "1", "b", "2") gives {a=1, b=2}. An odd
	 * count throws ArrayIndexOutOfBoundsException, and a repeated path keeps its last value.
	 */
	private static Map<String, String> values(String... pairs) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	/**
	 * Builds the expected message for an empty required field. For example required("Valor") gives
	 * "El campo 'Valor' es obligatorio."
	 */
	private static String required(String label) {
		return "El campo '" + label + "' es obligatorio.";
	}

	@Test
	public void archives() {
		String name = "fields:archiveBorder:archive";
		// Arguments in order: table page, table path, form path, required field and its message,
		// the two entries to create, the edit values, and a field path. Only the first entry has
		// an archive code.
		AdminTester.admin().crud(ArchivesTablePage.class, "mainPanel", "archive:form", name, required("Nombre del archivo"),
				values(name, "Archivo de pruebas A", "fields:archiveCodeBorder:archiveCode", "APA"),
				values(name, "Archivo de pruebas B"), values(name, "Archivo de pruebas C"), name);
	}

	@Test
	public void forms() {
		String title = "fields:titleBorder:title", order = "fields:orderBorder:order", type = "fields:typeBorder:type";
		// The forms also need an order and a type. The edit only changes the title.
		AdminTester.admin().crud(FormsTablePage.class, "mainPanel", "form:form", title, required("Título"),
				values(title, "Formulario de pruebas A", order, "7", type, "Descripción"),
				values(title, "Formulario de pruebas B", order, "8", type, "Descripción"),
				values(title, "Formulario de pruebas C"), title);
	}

	/**
	 * The fields of a form are added in a dialog and saved with the form.
	 */
	@Test
	public void formFieldsAreAddedInADialog() {
		AdminTester admin = AdminTester.admin();
		admin.open(FormsTablePage.class);
		admin.tester.clickLink("mainPanel:newEntity");
		// The newValue link of the form's field list opens the dialog under modalWindow:content.
		admin.tester.executeAjaxEvent("form:form:fields:formFields:newValue", "onclick");
		// The field's editor is given as a fully qualified class name.
		admin.accept("modalWindow:content:form", values("labelBorder:label", "Título de pruebas", "orderBorder:order", "1",
				"classNameBorder:className", "es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor"));
		admin.accept("form:form", values("fields:titleBorder:title", "Formulario con campos de pruebas",
				"fields:orderBorder:order", "9", "fields:typeBorder:type", "Descripción"));
		admin.tester.assertRenderedPage(FormsTablePage.class);
		FormService forms = ProgramContext.bean("desar.formService", FormService.class);
		// The saved form is found by its title among all forms. getFormDefinition loads it with
		// its fields, and the form is deleted as soon as it is found. If no title matches, the
		// test fails.
		for (FormDTO form : forms.getFormsList()) {
			if (form.getTitle().equals("Formulario con campos de pruebas")) {
				FormDTO saved = forms.getFormDefinition(form.getIdEntity());
				assertEquals("Título de pruebas", saved.getFields().get(0).getLabel());
				forms.deleteEntity(saved);
				return;
			}
		}
		throw new AssertionError("the form was not saved");
	}

	@Test
	public void settings() {
		String name = "fields:nameBorder:name", value = "fields:valueBorder:value";
		// For settings the value is the required field, not the name. The edit only changes the
		// value.
		AdminTester.admin().crud(SettingTablePage.class, "mainPanel:table", "settings:form", value, required("Valor"),
				values(name, "pruebas.admin.a", value, "valor de pruebas A"),
				values(name, "pruebas.admin.b", value, "valor de pruebas B"), values(value, "valor de pruebas C"), value);
	}

	@Test
	public void users() {
		// Password and confirmation are the same, so only the missing username is refused.
		AdminTester.admin().crud(UsersTablePage.class, "mainPanel", "user:form", "fields:username", required("Usuario"),
				values("fields:username", "pruebasa", "fields:fullname", "Usuario de pruebas A", "fields:password", "clave",
						"fields:confirmPassword", "clave"),
				values("fields:username", "pruebasb", "fields:fullname", "Usuario de pruebas B", "fields:password", "clave",
						"fields:confirmPassword", "clave"),
				values("fields:fullname", "Usuario de pruebas C"), "fields:fullname");
	}

	@Test
	public void institutions() {
		String name = "fields:nameBorder:name", code = "fields:codeBorder:code";
		AdminTester.admin().crud(InstitutionsTablePage.class, "mainPanel:table", "institutions:form", name, required("Nombre"),
				values(name, "Institución de pruebas A", code, "IPA"), values(name, "Institución de pruebas B", code, "IPB"),
				values(name, "Institución de pruebas C"), name);

		// an institution that a user has a role in: its page lists the user with the roles, and saves
		InstitutionService institutions = ProgramContext.bean(InstitutionService.class);
		// Institution D and its user are saved through the services rather than the pages.
		InstitutionDTO institution = new InstitutionDTO();
		institution.setName("Institución de pruebas D");
		institution.setCode("IPD");
		InstitutionDTO saved = institutions.saveEntity(institution);
		@SuppressWarnings("unchecked")
		IEntityService<UserDetailsDTO> users = ProgramContext.bean("userService", IEntityService.class);
		UserDetailsDTO user = new UserDetailsDTO();
		user.setUsername("pruebasd");
		user.setPassword("clave");
		AuthorityDTO authority = new AuthorityDTO();
		authority.setAuthority("USER");
		// The user's USER role is tied to the institution by writing the institution's id, as
		// text, into the authority's organization.
		authority.setOrganization(saved.getIdEntity().toString());
		user.setAuthorities(new ArrayList<AuthorityDTO>(Arrays.asList(authority)));
		UserDetailsDTO savedUser = users.saveEntity(user);
		try {
			AdminTester admin = AdminTester.admin();
			admin.open(InstitutionsTablePage.class);
			admin.clickRowLink("Institución de pruebas D", "edit");
			// The edit page lists the user as the username followed by its roles in brackets. The
			// page text is the failure message.
			assertTrue(admin.text(), admin.text().contains("pruebasd [USER]"));
			// Renaming to E and saving must show the new name in the table.
			admin.accept("institutions:form", values(name, "Institución de pruebas E"));
			admin.open(InstitutionsTablePage.class);
			assertTrue(admin.text().contains("Institución de pruebas E"));
		} finally {
			// The user is deleted before the institution it refers to, each loaded again by its
			// id.
			users.deleteEntity(users.getEntity(savedUser.getIdEntity()));
			institutions.deleteEntity(institutions.getEntity(saved.getIdEntity()));
		}
	}

	@Test
	public void authorities() {
		// Authorities need a type, here a person and a place.
		AdminTester.admin().crud(AuthoritiesPage.class, "authorities:table", "editPanel:form", "fields:title",
				required("Forma autorizada del nombre"),
				values("fields:type", "Persona", "fields:title", "Autoridad de pruebas A"),
				values("fields:type", "Lugar", "fields:title", "Autoridad de pruebas B"),
				values("fields:title", "Autoridad de pruebas C"), "fields:title");
	}

	@Test
	public void fixedSearches() {
		String title = "fields:titleBorder:title", type = "fields:typeBorder:type";
		// The two entries use the two fixed search types.
		AdminTester.admin().crud(FixedSearchTablePage.class, "mainPanel:table", "editPanel:form", title, required("Título"),
				values(title, "Búsqueda fija de pruebas A", type, "SEARCH_ENGINE"),
				values(title, "Búsqueda fija de pruebas B", type, "ITEM_SERVICE"),
				values(title, "Búsqueda fija de pruebas C"), title);
	}

	/**
	 * The portals need a fixed search, which cannot be deleted while a portal uses it.
	 */
	@Test
	public void monographPortalsAndTheirFixedSearch() {
		FixedSearchService fixedSearches = ProgramContext.bean(FixedSearchService.class);
		MonographPortalService portals = ProgramContext.bean(MonographPortalService.class);
		// An enabled fixed search is saved first, because the portal forms pick it by its title.
		FixedSearchDTO fixedSearch = fixedSearches.initNewEntity();
		fixedSearch.setTitle("Búsqueda de los portales de pruebas");
		fixedSearch.setType(FixedSearchType.SEARCH_ENGINE);
		fixedSearch.setEnabled(true);
		fixedSearch = fixedSearches.saveEntity(fixedSearch);
		// Stays null until portal D is saved, so the finally block deletes only a portal that
		// exists.
		MonographPortalDTO portal = null;
		try {
			String title = "fields:titleBorder:title", shortDesc = "fields:descBorder:shortDesc",
					search = "fields:fixedSearchBorder:fixedSearch";
			AdminTester.admin().crud(MonographPortalTablePage.class, "mainPanel:table", "editPanel:form", title, required("Título"),
					values(title, "Portal de pruebas A", shortDesc, "pruebaa", search, fixedSearch.getTitle()),
					values(title, "Portal de pruebas B", shortDesc, "pruebab", search, fixedSearch.getTitle()),
					values(title, "Portal de pruebas C"), title);

			portal = portals.initNewEntity();
			portal.setTitle("Portal de pruebas D");
			portal.setShortDesc("pruebad");
			portal.setFixedSearch(fixedSearch);
			portal = portals.saveEntity(portal);
			AdminTester admin = AdminTester.admin();
			admin.open(FixedSearchTablePage.class);
			// Confirming the delete of a fixed search that portal D uses must be refused with this
			// message, leaving the edit page shown.
			admin.clickRowLink(fixedSearch.getTitle(), "delete");
			admin.tester.executeAjaxEvent("editPanel:form:ok", "onclick");
			admin.tester.assertErrorMessages(new String[] { "No se puede borrar la búsqueda fija "
					+ fixedSearch.getTitle() + ": la usa un portal monográfico." });
			assertEquals(FixedSearchEditPage.class, admin.tester.getLastRenderedPage().getClass());
		} finally {
			// The portal goes first, since the fixed search cannot be deleted while a portal uses
			// it.
			if (portal != null) {
				portals.deleteEntity(portal);
			}
			fixedSearches.deleteEntity(fixedSearch);
		}
	}
}
