/*
 * Drives the appraisal-study pages end to end through a logged-in WicketTester and checks each
 * step against IDisposalService directly. The service is called alone first, to show that
 * validation rejects an untitled DTO. Then one study, made unique by a timestamped title, is
 * created through the form. It is reached again through bookmarkable links, the list filter and
 * row actions, then edited and deleted. The private find helper connects page actions to stored
 * state, and the finally block uses it to delete the study through the service if the page
 * deletion did not happen.
 */
package es.ralranor.dgpc.desar.web.disposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.desar.web.DesarTester;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.service.IEntityService;
import es.ralranor.service.ServiceException;
import es.ralranor.web.wicket.template.FormMode;

import java.util.List;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.service.search.SearchDisposalRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalResponseDTO;
import org.elbetor.disposal.web.action.request.DisposalDetailsPageRequest;
import org.junit.Test;

/**
 * The appraisal studies ("Valoraciones") are listed and filtered on /disposals, created, viewed,
 * edited and deleted from the list, and its view and edit pages open from their bookmarkable links; a study
 * needs a title.
 */
public class DisposalPagesTest {

	/**
	 * Wicket path of the detail form; the ok button and the field names passed to the ajax calls
	 * below are resolved relative to it.
	 */
	private static final String FORM = "editPanel:form";

	@Test
	public void studiesAreListedCreatedViewedEditedAndDeleted() {
		IDisposalService disposals = ProgramContext.bean("disposalService", IDisposalService.class);
		try {
			// The DTO is validated as a new entity with no field set. Only the resource key is
			// asserted, so renaming that key breaks this check.
			disposals.validateEntity(new DisposalDTO(), IEntityService.ValidationMode.NEW_ENTITY);
			fail("a study without title");
		} catch (ServiceException expected) {
			assertEquals("DisposalService.titleRequired", expected.getResourceKey());
		}

		// The millisecond suffix makes the title unique per run, so find and the list filter match
		// this study and not studies from other runs.
		String title = "Estudio de la serie " + System.currentTimeMillis();
		WicketTester tester = DesarTester.loggedIn("admin");
		tester.startPage(DisposalListPage.class);
		tester.clickLink("disposalList:table:newEntity");
		tester.assertRenderedPage(DisposalDetailPage.class);
		// The first submit sends an empty form, and exactly one error message is expected for it.
		DesarTester.ajax(tester, FORM + ":ok", "onclick");
		assertEquals(1, tester.getMessages(FeedbackMessage.ERROR).size());
		DesarTester.ajax(tester, FORM + ":ok", "onclick", "fields:title", title, "fields:description", "Conservar");
		tester.assertRenderedPage(DisposalListPage.class);
		// The study is looked up through the service rather than the page to get its generated id,
		// which the links and row actions below use. It is also the entity the finally block
		// deletes.
		DisposalDTO saved = find(disposals, title);
		try {
			// the bookmarkable links of the view and edit actions open their pages from the URL alone
			for (DESARAction action : new DESARAction[] { DESARAction.SHOW_DISPOSAL_DETAILS, DESARAction.SHOW_DISPOSAL_EDIT_DETAILS }) {
				// Both actions get the same request, with FormMode.VIEW and no third argument. The
				// test checks only that each link's page class renders from its parameters and
				// shows the saved description.
				BookmarkablePageLink<?> link = Director.get().buildLink(action,
						new DisposalDetailsPageRequest(saved.getIdEntity(), FormMode.VIEW, null), "link");
				tester.startPage(link.getPageClass(), link.getPageParameters());
				tester.assertRenderedPage(link.getPageClass());
				tester.assertContains("Conservar");
			}
			tester.startPage(DisposalListPage.class);
			FormTester filter = tester.newFormTester("disposalList:filterForm");
			filter.setValue("title", title);
			filter.submit("filterButton");
			tester.assertRenderedPage(DisposalListPage.class);
			tester.assertContains(title);

			DesarTester.clickRowAction(tester, saved.getIdEntity(), "view");
			tester.assertRenderedPage(DisposalViewPage.class);
			tester.assertLabel("viewPanel:details:title", title);
			tester.assertContains("Conservar");
			tester.clickLink("viewPanel:editLink");
			tester.assertRenderedPage(DisposalDetailPage.class);
			// Only the description is sent, so the title keeps its stored value. The service read
			// afterwards confirms that the edit was persisted and not just displayed.
			DesarTester.ajax(tester, FORM + ":ok", "onclick", "fields:description", "Eliminar a los 10 a\u00f1os");
			tester.assertRenderedPage(DisposalListPage.class);
			assertEquals("Eliminar a los 10 a\u00f1os", disposals.getEntity(saved.getIdEntity()).getDescription());

			// The delete row action opens the form whose ok button confirms the deletion. After
			// that, the title search must find nothing.
			DesarTester.clickRowAction(tester, saved.getIdEntity(), "delete");
			DesarTester.ajax(tester, FORM + ":ok", "onclick");
			assertNull(find(disposals, title));
		} finally {
			// This runs even when an assertion above fails. It deletes through the service only
			// while the study still exists, because the page deletion normally removes it already.
			if (find(disposals, title) != null) {
				disposals.deleteEntity(saved);
			}
		}
	}

	/**
	 * Searches by title with a page size of ten and returns the first hit, or null when there is
	 * none. With a per-run unique title, the order of hits doesn't matter here.
	 */
	private static DisposalDTO find(IDisposalService disposals, String title) {
		SearchDisposalRequestDTO request = new SearchDisposalRequestDTO();
		request.setTitle(title);
		request.setCount(10);
		SearchDisposalResponseDTO response = new SearchDisposalResponseDTO();
		disposals.searchDisposals(request, response);
		List<DisposalDTO> found = response.getFoundDisposals();
		return found.isEmpty() ? null : found.get(0);
	}
}
