/*
 * Integration tests that start the administration's background tasks from their Wicket pages and
 * check what the tasks change in the database and in the search index. saveItem builds and saves a
 * public MARC description with one attachment. indexAll reindexes so the tasks can find the saved
 * descriptions. run logs in as admin, submits the task page's form, polls WorkStatusService until
 * a work of the given type has finished, then checks it completed and that the tasks page lists it
 * as finished. Each test cleans up in a finally block through delete, which clears both the
 * database row, if still present, and the index entry.
 */
package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.DataField;
import org.marc4j.utils.MarcBuilder;

/**
 * The background tasks of the administration, started from their pages on descriptions saved for the test:
 * each runs to its end, and the tasks page shows it finished.
 */
public class AdminTasksTest {

	/**
	 * Looks the DESAR item service up by bean name on each call; every helper and test reaches the
	 * items through it.
	 */
	private static ItemService items() {
		return ProgramContext.bean("desar.itemService", ItemService.class);
	}

	/**
	 * A public description with its title in 245$a, a person in 600$a and an attachment.
	 */
	private static ItemDTO saveItem(String title, String person, ItemStateType state) {
		ItemDTO item = new ItemDTO();
		// The first archive, form and description level the services return are used, so the test
		// data needs at least one of each to exist; get(0) throws on an empty list.
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		item.setForm(ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0));
		item.setDescriptionLevel(ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class)
				.getDescriptionLevels().get(0));
		item.setState(state);
		item.setVisibility(VisibilityType.PUBLIC);
		// The record gets two data fields: 245 with the title in $a and 600 with the person in $a;
		// the synchronize test relies on 600$a equalling an authority's title.
		item.setMarcRecord(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("245").addSubfield('a', title).newDataField("600").addSubfield('a', person).build());
		AttachmentDTO attachment = new AttachmentDTO();
		// The source is built from the title with spaces turned to hyphens, e.g. "Verificada de
		// pruebas" gives "pruebas-admin/Verificada-de-pruebas.jpg"; the verification test expects
		// this source in its missing-attachments report.
		attachment.setSource("pruebas-admin/" + title.replace(' ', '-') + ".jpg");
		item.setAttachments(Collections.singletonList(attachment));
		// The tests keep the DTO returned by the service and read the description's id from it.
		return items().saveEntity(item);
	}

	/**
	 * Indexes every description, so that the tasks find the test's ones in the index.
	 */
	private static void indexAll() {
		items().indexItems(new ArrayList<SearchTerm>(), new WorkInProgressListener(AdminWorkType.REINDEX));
	}

	/**
	 * Deletes the description from the database and from the index.
	 */
	private static void delete(ItemDTO item) {
		// The description is reloaded and deleted only if the database still holds it, because the
		// purge test may already have removed it, in which case getItem returns null as asserted
		// there.
		ItemDTO saved = items().getItem(item.getIdEntity());
		if (saved != null) {
			items().deleteEntity(saved);
		}
		// The index entry is removed whether or not the row existed, so a description purged from
		// the database but still indexed is cleared as well.
		ProgramContext.bean(SearchIndexer.class).indexRemoveItem(item.getIdEntity());
	}

	private static int indexed(ItemDTO item) {
		// Counts the indexed descriptions matched by an ITEM term on this id; the reindex test
		// expects 0 after removal and 1 after the task.
		return ProgramContext.bean("searchService", SearchService.class)
				.countSearchItems(SearchTermFactory.listOf(SearchTermType.ITEM, item.getIdEntity().toString()));
	}

	/**
	 * Presses the start button of the task page and waits for the work to end; the tasks page shows it
	 * finished.
	 */
	private static void run(Class<? extends Page> page, PageParameters parameters, String button,
			AdminWorkType workType, String finished) throws InterruptedException {
		// Each run logs in afresh, so the button is pressed in a new admin session.
		AdminTester admin = AdminTester.admin();
		admin.tester.startPage(page, parameters);
		// Submits mainPanel:form with the named button ("start" or "verify"); the work runs in the
		// background, which is why the loop below polls.
		admin.tester.newFormTester("mainPanel:form").submit(button);
		WorkStatusService works = ProgramContext.bean(WorkStatusService.class);
		WorkInProgressListener work = null;
		// Waits 100 ms per round for at most 600 rounds, about 60 seconds, until a work of the
		// type is found and finished; if several works of that type are listed, the last one in
		// getWorks order is kept. If none appears within the wait, work is still null at the next
		// line.
		for (int i = 0; i < 600 && (work == null || !work.isFinished()); i++) {
			Thread.sleep(100);
			for (WorkInProgressListener each : works.getWorks()) {
				if (each.getWorkType() == workType) {
					work = each;
				}
			}
		}
		// The work's error message is the assertion message, so a failed task reports its own
		// reason.
		assertEquals(work.getErrorMessage(), WorkInProgressListener.State.COMPLETED, work.getState());
		admin.open(ExtendedTasksPage.class);
		// text() replaces tags with spaces and collapses whitespace, so the label and "Terminado"
		// match as adjacent words, e.g. "Reindexación Terminado".
		assertTrue(admin.text().contains(finished + " Terminado"));
	}

	@Test
	public void reindexPutsTheDescriptionsBackInTheIndex() throws Exception {
		ItemDTO item = saveItem("Reindexada de pruebas", "Persona reindexada", ItemStateType.DESCRIBED);
		try {
			// Removing the description from the index first means only the reindex task can bring
			// it back; the count of 0 checks that starting point.
			ProgramContext.bean(SearchIndexer.class).indexRemoveItem(item.getIdEntity());
			assertEquals(0, indexed(item));
			run(ReindexPage.class, new PageParameters(), "start", AdminWorkType.REINDEX, "Reindexación");
			assertEquals(1, indexed(item));
		} finally {
			delete(item);
		}
	}

	@Test
	public void purgeDeletesOnlyTheDescriptionsMarkedAsDeleted() throws Exception {
		ItemDTO deleted = saveItem("Eliminada de pruebas", "Persona eliminada", ItemStateType.DELETED);
		ItemDTO kept = saveItem("Conservada de pruebas", "Persona conservada", ItemStateType.DESCRIBED);
		// Both descriptions are indexed before the purge so the task sees them.
		indexAll();
		try {
			PageParameters theseItems = new PageParameters();
			// The "it" parameter lists the ids separated by a comma, e.g. "41,42", limiting the
			// task to these two; only the one in the DELETED state is expected to go.
			theseItems.put("it", deleted.getIdEntity() + "," + kept.getIdEntity());
			run(PurgeItemsPage.class, theseItems, "start", AdminWorkType.PURGE_ITEMS,
					"Eliminación definitiva de descripciones");
			assertNull(items().getItem(deleted.getIdEntity()));
			// The DESCRIBED description must still load under the same id.
			assertEquals(kept.getIdEntity(), items().getItem(kept.getIdEntity()).getIdEntity());
		} finally {
			delete(deleted);
			delete(kept);
		}
	}

	@Test
	public void synchronizeBindsTheDescriptionsToTheirAuthoritiesAndPurgeKeepsOnlyUsedOnes() throws Exception {
		IAuthorityService authorities = ProgramContext.bean(IAuthorityService.class);
		AuthorityDTO used = authorities.initNewEntity();
		used.setType(AuthorityType.PERSON);
		used.setTitle("Persona sincronizada de pruebas");
		used = authorities.saveEntity(used);
		AuthorityDTO unused = authorities.initNewEntity();
		unused.setType(AuthorityType.PLACE);
		unused.setTitle("Lugar sin uso de pruebas");
		unused = authorities.saveEntity(unused);
		// The description's 600$a is the used authority's title, the value the synchronization is
		// expected to match.
		ItemDTO item = saveItem("Sincronizada de pruebas", used.getTitle(), ItemStateType.DESCRIBED);
		indexAll();
		try {
			PageParameters onlyTheItem = new PageParameters();
			// A single id in "it" limits the synchronization to this description.
			onlyTheItem.put("it", item.getIdEntity().toString());
			run(SynchronizeAuthoritiesPage.class, onlyTheItem, "start", AdminWorkType.SYNC_AUTHORITIES,
					"Sincronización de autoridades");
			// After synchronization the 600 field must carry subfield $0 with the authority's id
			// as text.
			DataField person = (DataField) items().getItem(item.getIdEntity()).getMarcRecord().getVariableField("600");
			assertEquals(used.getIdEntity().toString(), person.getSubfield('0').getData());

			// The authority purge runs after the sync, so the person authority is bound and kept,
			// while the place authority, which no test description names, is expected to be
			// removed.
			run(PurgeAuthoritiesPage.class, new PageParameters(), "start", AdminWorkType.PURGE_AUTHORITIES,
					"Eliminación de autoridades no utilizadas");
			assertNull(authorities.getAuthority(AuthorityType.PLACE, unused.getTitle()));
			assertEquals(used.getIdEntity(), authorities.getAuthority(AuthorityType.PERSON, used.getTitle()).getIdEntity());
		} finally {
			delete(item);
			// Only the used authority is deleted here; the unused one is asserted gone by the
			// purge.
			authorities.deleteEntity(used);
		}
	}

	@Test
	public void verificationReportsTheMissingAttachments() throws Exception {
		ItemDTO item = saveItem("Verificada de pruebas", "Persona verificada", ItemStateType.DESCRIBED);
		try {
			// The images page's "verify" button starts the attachment check; the file under
			// pruebas-admin/ is expected to be missing.
			run(ImagesPage.class, new PageParameters(), "verify", AdminWorkType.VERIFY_ATTACHMENTS,
					"Verificación de documentos asociados");
			AdminTester admin = AdminTester.admin();
			admin.open(ImagesPage.class);
			// The downloaded report is tab-separated: description id, attachment id, source, e.g.
			// "41\t7\tpruebas-admin/Verificada-de-pruebas.jpg".
			admin.tester.clickLink("downloadReportLink:link");
			String report = admin.tester.getServletResponse().getDocument();
			List<AttachmentDTO> attachments = items().getItem(item.getIdEntity()).getAttachments();
			assertTrue(report, report.contains(item.getIdEntity() + "\t" + attachments.get(0).getIdAttach() + "\t"
					+ attachments.get(0).getSource()));
			// The verification also records on the stored attachment that its file does not exist.
			assertFalse(attachments.get(0).getExistUrl());
		} finally {
			delete(item);
		}
	}
}
