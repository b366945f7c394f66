/*
 * Drives the results page over two documents created once per class by `ResultsTestData`. Each
 * test calls `startResults`, which makes a new tester and opens the page with the run's random
 * word as the query and a view mode. Assertions read the last rendered HTML or walk the component
 * tree from `resultsMainPanel`. Tests that change a setting remove it again in `finally`, so later
 * tests see the default.
 */
package es.ralranor.dgpc.opac.web.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.results.views.detail.ResultsPanel;
import es.ralranor.dgpc.opac.web.results.views.mosaic.MosaicStepWisePanel;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The results page, on two descriptions indexed through the program's services: a simple search
 * lists both with its facets and its query sentence; a facet, or a term added in the refine form,
 * narrows the search; the results page,
 * sort by a field and reverse, switch between mosaic and detail views, and tick all or none; with one report
 * configured, print gives it without a choice.
 */
public class ResultsPageTest {

	/**
	 * Stays null if `create` threw, which is why teardown checks it first.
	 */
	private static ResultsTestData data;

	/**
	 * Replaced in every `startResults` call, so no page state carries over from one test to the
	 * next.
	 */
	private WicketTester tester;

	@BeforeClass
	public static void createDescriptions() {
		data = new ResultsTestData().create();
	}

	@AfterClass
	public static void removeDescriptions() {
		if (data != null) {
			data.remove();
		}
	}

	@Test
	public void simpleSearchListsBothWithFacetsAndTheQuerySentence() {
		startResults("nv");
		tester.assertLabel("resultsHead:title", "Resultados de la búsqueda: 2 resultados");
		// Two rows appear because the fonds is titled with `fondsWord` and so does not match
		// `data.word`.
		assertEquals(2, mainPanel().getRowCount());
		assertShown("Carta " + data.word, "Informe " + data.word);
		// Each person tags one document, so together the two facets have two links.
		assertEquals(2, facetLinks("Alonso, Ana").size() + facetLinks("Zurita, Juan").size());
		tester.assertContains("Cualquier término contiene " + data.word);
	}

	@Test
	public void aFacetNarrowsTheSearchToItsDescriptions() {
		startResults("nv");
		// Zurita tags only the "Informe" document, so following the first link to that facet
		// leaves one row.
		tester.clickLink(facetLinks("Zurita, Juan").get(0));
		tester.assertRenderedPage(ResultsPage.class);
		assertEquals(1, mainPanel().getRowCount());
		assertShown("Informe " + data.word);
		assertFalse(document().contains("Carta " + data.word));
	}

	@Test
	public void aTermAddedInTheRefineFormNarrowsTheSearch() {
		startResults("nv");
		String form = "resultsMainPanel:refineResults:refineResultsBorder:bodyRefineResults:addSearchTerms";
		// The link is clicked as Ajax, which opens the refine form before its fields are used.
		tester.clickLink("resultsMainPanel:refineResults:refineResultsBorder:headerRefineResults:modifySearchTermsLink", true);
		DropDownChoice<?> newTerm = (DropDownChoice<?>) tester.getComponentFromLastRenderedPage(form + ":addSearchTerms:newSearchTerm");
		// `select` takes a choice index, so the loop finds the position of TITLE_CONTENT; if that
		// key is missing it runs past the end and throws.
		int titleContent = 0;
		while (((SearchTerm) newTerm.getChoices().get(titleContent)).getKey() != SearchTermType.TITLE_CONTENT) {
			titleContent++;
		}
		tester.newFormTester(form).select("addSearchTerms:newSearchTerm", titleContent);
		// Firing `onchange` adds a row for the new term; the form tester is then built again
		// because the form has been redrawn.
		tester.executeAjaxEvent(newTerm, "onchange");
		FormTester formTester = tester.newFormTester(form);
		// Row 0 holds the original query term and row 1 is the newly added title term.
		formTester.setValue("addSearchTerms:queryTerms:searchTerms:1:value:searchField", "informe");
		formTester.submit("searchButton");
		tester.assertRenderedPage(ResultsPage.class);
		assertEquals(1, mainPanel().getRowCount());
		assertShown("Informe " + data.word);
		assertFalse(document().contains("Carta " + data.word));
	}

	@Test
	public void pagesFollowTheRowsPerPageSetting() {
		// With one row per page, each document is on its own page.
		ResultsTestData.setting("opac.web.results.RowsPerPage", "1");
		try {
			startResults("nv");
			// The first document shown is not fixed, so the test works out which one it is before
			// paging.
			String first = document().contains("Carta " + data.word) ? "Carta " : "Informe ";
			String second = first.equals("Carta ") ? "Informe " : "Carta ";
			assertFalse(document().contains(second + data.word));
			tester.clickLink(find(BookmarkablePageLink.class, "next"));
			assertShown(second + data.word);
			assertFalse(document().contains(first + data.word));
		} finally {
			ResultsTestData.setting("opac.web.results.RowsPerPage", null);
		}
	}

	@Test
	public void aSortLinkSortsByItsFieldAndAgainReverses() {
		startResults("nv");
		// Index 0 is expected to be the initial-date sort, as the label check confirms.
		String byDate = "resultsMainPanel:sortLinks:sortLinkList:0:sortLink";
		tester.assertLabel(byDate + ":sortText", "Fecha inicial");
		tester.clickLink(byDate, false);
		// Ascending order puts Carta (1801) before Informe (1902); clicking again sorts descending
		// and reverses them.
		tester.assertVisible(byDate + ":up");
		assertTitles("Carta " + data.word, "Informe " + data.word);
		tester.clickLink(byDate, false);
		tester.assertVisible(byDate + ":down");
		assertTitles("Informe " + data.word, "Carta " + data.word);
	}

	@Test
	public void viewLinksSwitchBetweenMosaicAndDetail() {
		// Mode "mv" opens the mosaic panel; the detail link then replaces it with `ResultsPanel`.
		startResults("mv");
		tester.assertComponent("resultsMainPanel:resultsPanel", MosaicStepWisePanel.class);
		assertShown("Carta " + data.word, "Informe " + data.word);
		tester.clickLink("resultsMainPanel:viewLinks:detailLink");
		tester.assertComponent("resultsMainPanel:resultsPanel", ResultsPanel.class);
		assertShown("Carta " + data.word, "Informe " + data.word);
	}

	@Test
	public void selectAllAndSelectNoneTickEveryRow() {
		startResults("nv");
		tester.clickLink("resultsMainPanel:selectLinks:selectAll", true);
		// One checkbox per document, read in visit order.
		assertEquals(List.of(true, true), ticks());
		tester.clickLink("resultsMainPanel:selectLinks:selectNone", true);
		assertEquals(List.of(false, false), ticks());
	}

	@Test
	public void withOneReportPrintUsesItWithoutAChoice() {
		// With only this report configured, submitting the print form returns the file directly.
		ResultsTestData.setting("opac.web.results.reports", "RptCatdocMini");
		try {
			startResults("nv");
			tester.executeAjaxEvent("resultsHead:print", "onclick");
			tester.newFormTester(find(Form.class, "printForm")).submit("print");
			// A PDF file starts with the four bytes "%PDF".
			assertEquals("%PDF", new String(tester.getServletResponse().getBinaryContent(), 0, 4));
		} finally {
			ResultsTestData.setting("opac.web.results.reports", null);
		}
	}

	private void startResults(String viewMode) {
		tester = ProgramContext.tester("opacApplication");
		PageParameters params = new PageParameters();
		params.put("q", data.word);
		params.put("vm", viewMode);
		tester.startPage(ResultsPage.class, params);
		tester.assertRenderedPage(ResultsPage.class);
	}

	private ResultsMainPanel mainPanel() {
		return (ResultsMainPanel) tester.getComponentFromLastRenderedPage("resultsMainPanel");
	}

	private String document() {
		return tester.getServletResponse().getDocument();
	}

	private void assertShown(String... titles) {
		for (String title : titles) {
			assertTrue(title, document().contains(title));
		}
	}

	/** The titles are on the page, in this order. */
	private void assertTitles(String... titles) {
		// Each title is searched for after the end of the previous match. For example, if "Carta
		// x" is found at 500, the next title is searched for from 500 plus its length.
		String document = document();
		int from = 0;
		for (String title : titles) {
			int at = document.indexOf(title, from);
			assertTrue(title + " after position " + from, at >= 0);
			from = at + title.length();
		}
	}

	/** Paths of the facet links whose term is the given one. */
	private List<String> facetLinks(String term) {
		List<String> paths = new ArrayList<>();
		// The walk starts at the page, visits every bookmarkable link and keeps those under the
		// facets panel whose `description` child shows the term.
		mainPanel().get("facetsPanel").getPage().visitChildren(BookmarkablePageLink.class, (Component c) -> {
			Component description = ((BookmarkablePageLink<?>) c).get("description");
			if (c.getPageRelativePath().startsWith("resultsMainPanel:facetsPanel") && description != null
					&& term.equals(description.getDefaultModelObjectAsString())) {
				paths.add(c.getPageRelativePath());
			}
			return Component.IVisitor.CONTINUE_TRAVERSAL;
		});
		return paths;
	}

	/**
	 * Returns the path of the first descendant with that id; with no match, `paths.get(0)` throws.
	 */
	private String find(Class<? extends Component> type, String id) {
		List<String> paths = new ArrayList<>();
		mainPanel().visitChildren(type, (Component c) -> {
			if (id.equals(c.getId())) {
				paths.add(c.getPageRelativePath());
			}
			return Component.IVisitor.CONTINUE_TRAVERSAL;
		});
		return paths.get(0);
	}

	private List<Boolean> ticks() {
		List<Boolean> ticks = new ArrayList<>();
		((MarkupContainer) mainPanel().get("resultsPanel")).visitChildren(CheckBox.class, (Component c) -> {
			ticks.add((Boolean) c.getDefaultModelObject());
			return Component.IVisitor.CONTINUE_TRAVERSAL;
		});
		return ticks;
	}
}
