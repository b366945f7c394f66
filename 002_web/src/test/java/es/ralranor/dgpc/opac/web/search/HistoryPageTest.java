package es.ralranor.dgpc.opac.web.search;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.results.ResultsPage;
import es.ralranor.dgpc.opac.web.results.ResultsTestData;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The history lists the searches of the session, newest first, each with its sentence and
 * its number of results, a page at a time, and following one runs it again on the results page.
 */
public class HistoryPageTest {

	@Test
	public void listsTheSearchesAndRunsOneAgain() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(SimpleSearchPage.class);
		QueryPageParameters queryPageParameters = ProgramContext.bean(QueryPageParameters.class);
		SearchHistory searchHistory = ProgramContext.bean(SearchHistory.class);
		// The searches are stored with their result counts and not run; 12 and 7 are the numbers
		// the column must show.
		searchHistory.storeSearchInHistory(queryPageParameters.getRawTerms(new PageParameters("q=aduana")), 12);
		searchHistory.storeSearchInHistory(queryPageParameters.getRawTerms(new PageParameters("t=carta")), 7);

		tester.startPage(HistoryPage.class);
		String rows = "historyPanel:table:body:rows:";
		// The q parameter is shown as an "any term contains" sentence.
		tester.assertContains("Cualquier t\u00e9rmino contiene aduana");
		// The newest search comes first: t=carta (7) is row 1 and q=aduana (12) is row 2.
		tester.assertLabel(rows + "1:cells:3:cell:numResultsColumn", "7");
		tester.assertLabel(rows + "2:cells:3:cell:numResultsColumn", "12");

		// one search a page: the second page shows the older one
		ResultsTestData.setting("opac.web.results.RowsPerPage", "1");
		try {
			tester.startPage(HistoryPage.class);
			assertEquals(Arrays.asList("7"), shown(tester, "numResultsColumn"));
			// The pager's next link is found by its id and clicked through its path.
			tester.clickLink(shown(tester, "next").get(0));
			assertEquals(Arrays.asList("12"), shown(tester, "numResultsColumn"));
		} finally {
			// Removing the setting puts back the default rows per page for the rest of the run.
			ResultsTestData.setting("opac.web.results.RowsPerPage", null);
		}

		tester.startPage(HistoryPage.class);
		// Row 2 holds the older q=aduana search, whose link must rerun it with the same parameter.
		tester.clickLink(rows + "2:cells:1:cell:showResultsLink");
		tester.assertRenderedPage(ResultsPage.class);
		assertEquals("aduana", tester.getLastRenderedPage().getPageParameters().getString("q"));
	}

	/** The texts of the labels with the given id, or the paths of the other components with it. */
	private static List<String> shown(WicketTester tester, String id) {
		List<String> found = new ArrayList<>();
		tester.getLastRenderedPage().visitChildren((Component c) -> {
			// Hidden components are skipped, so only what the current page shows is counted.
			if (id.equals(c.getId()) && c.isVisibleInHierarchy()) {
				found.add(c instanceof Label ? c.getDefaultModelObjectAsString() : c.getPageRelativePath());
			}
			return Component.IVisitor.CONTINUE_TRAVERSAL;
		});
		return found;
	}
}
