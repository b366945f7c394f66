package es.ralranor.dgpc.opac.web.search;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.results.ResultsPage;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * Job 5: the history lists the searches of the session, newest first, each with its sentence and
 * its number of results, and following one runs it again on the results page.
 */
public class HistoryPageTest {

	@Test
	public void listsTheSearchesAndRunsOneAgain() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(SimpleSearchPage.class);
		QueryPageParameters queryPageParameters = ProgramContext.bean(QueryPageParameters.class);
		SearchHistory searchHistory = ProgramContext.bean(SearchHistory.class);
		searchHistory.storeSearchInHistory(queryPageParameters.getRawTerms(new PageParameters("q=aduana")), 12);
		searchHistory.storeSearchInHistory(queryPageParameters.getRawTerms(new PageParameters("t=carta")), 7);

		tester.startPage(HistoryPage.class);
		String rows = "historyPanel:table:body:rows:";
		tester.assertContains("Cualquier t\u00e9rmino contiene aduana");
		tester.assertLabel(rows + "1:cells:3:cell:numResultsColumn", "7");
		tester.assertLabel(rows + "2:cells:3:cell:numResultsColumn", "12");

		tester.clickLink(rows + "2:cells:1:cell:showResultsLink");
		tester.assertRenderedPage(ResultsPage.class);
		assertEquals("aduana", tester.getLastRenderedPage().getPageParameters().getString("q"));
	}
}
