/*
 * Fills the expert search from the current query and adds a MARC term by firing the term
 * selector's `onchange`. It then submits the form and checks the results page's parameters and hit
 * count. `SearchTestItems` creates the items once for the class and removes them afterwards.
 */
package es.ralranor.dgpc.opac.web.search;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.web.results.ResultsPage;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The expert search starts from the current query, adds a MARC field chosen among the
 * configured ones, and sends all its terms to the results page, where they find the description.
 */
public class AdvancedExpertSearchPageTest {

	@BeforeClass
	public static void createItems() {
		SearchTestItems.create();
	}

	@AfterClass
	public static void removeItems() {
		SearchTestItems.remove();
	}

	@Test
	public void addedMarcFieldGoesToTheResults() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedExpertSearchPage.class, new PageParameters("q=" + SearchTestItems.WORD));
		String terms = "expertPanel:addSearchTerms:addSearchTerms:";
		// The selector's value is placed on the request by hand because the Ajax event reads it
		// from there; it names the term kind and the MARC field as "MARC_SUBFIELD:scopeContent".
		tester.getServletRequest().setParameter("addSearchTerms:newSearchTerm", "MARC_SUBFIELD:scopeContent");
		tester.executeAjaxEvent(terms + "newSearchTerm", "onchange");

		FormTester form = tester.newFormTester("expertPanel:addSearchTerms");
		// Row 0 holds the `q` term carried over from the page parameters, and row 1 is the added
		// MARC term.
		form.setValue("addSearchTerms:queryTerms:searchTerms:1:value:searchField", "arriendo");
		form.submit("searchButton");

		tester.assertRenderedPage(ResultsPage.class);
		PageParameters results = tester.getLastRenderedPage().getPageParameters();
		assertEquals(SearchTestItems.WORD, results.getString("q"));
		// The MARC term goes into the `marc` parameter as "field:value".
		assertEquals("scopeContent:arriendo", results.getString("marc"));
		assertEquals(1, SearchTestItems.count(results));
	}
}
