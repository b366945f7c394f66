/*
 * Tests the simple search form against items that SearchTestItems creates once for the whole class
 * and removes afterwards. Each test starts its own tester, fills "anyTerms" and submits, then
 * checks either the results page's parameters or the form's error messages.
 * searchWithSortingCookie puts a one-element list, serialized with Serializer and Base64-encoded
 * once more, in the "results.defaultSorting" cookie before the submit.
 */
package es.ralranor.dgpc.opac.web.search;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.web.results.ResultsPage;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.utils.Serializer;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.servlet.http.Cookie;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The simple search sends its word to the results page, where the search finds the
 * description that holds it; an empty search stays on the form with the message that the word is
 * required; a remembered sorting cookie that holds anything but sort terms is not read.
 */
public class SimpleSearchPageTest {

	@BeforeClass
	public static void createItems() {
		SearchTestItems.create();
	}

	@AfterClass
	public static void removeItems() {
		SearchTestItems.remove();
	}

	@Test
	public void searchForAWordGoesToItsResults() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(SimpleSearchPage.class);
		FormTester form = tester.newFormTester("simpleSearchPanel:searchForm");
		form.setValue("anyTerms", SearchTestItems.WORD);
		form.submit("searchButton");

		tester.assertRenderedPage(ResultsPage.class);
		PageParameters results = tester.getLastRenderedPage().getPageParameters();
		assertEquals(SearchTestItems.WORD, results.getString("q"));
		// The search for the word, as carried by these parameters, finds exactly one of the
		// created items.
		assertEquals(1, SearchTestItems.count(results));
	}

	@Test
	public void aRememberedSortingIsReadBackButACookieHoldingOtherObjectsIsNot() throws Exception {
		PageParameters results = searchWithSortingCookie(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT));
		assertEquals(1, SearchTestItems.count(results));
		// A TITLE_CONTENT term read from the cookie reaches the results as the sort parameter
		// "tc:1".
		assertEquals("tc:1", results.getString("ob"));

		results = searchWithSortingCookie(new Date());
		assertEquals(1, SearchTestItems.count(results));
		// A Date is not a sort term, so the cookie is not used and the sorting is "re:1". The
		// search still finds its one item.
		assertEquals("re:1", results.getString("ob"));
	}

	private static PageParameters searchWithSortingCookie(Object sortTerm) throws Exception {
		// The term is copied into an ArrayList, so the serialized object is a plain ArrayList
		// whatever list class List.of returns.
		String sorting = Serializer.toString(new ArrayList<Object>(List.of(sortTerm)));
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(SimpleSearchPage.class);
		FormTester form = tester.newFormTester("simpleSearchPanel:searchForm");
		// The cookie is added after the page has rendered, so it goes with the submit request. Its
		// value is Base64 applied on top of the Base64 text that Serializer returns.
		tester.getServletRequest().addCookie(new Cookie("results.defaultSorting",
				Base64.getEncoder().encodeToString(sorting.getBytes())));
		form.setValue("anyTerms", SearchTestItems.WORD);
		form.submit("searchButton");
		tester.assertRenderedPage(ResultsPage.class);
		return tester.getLastRenderedPage().getPageParameters();
	}

	@Test
	public void emptySearchAsksForTheWord() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(SimpleSearchPage.class);
		// Nothing is typed into "anyTerms" before submitting.
		tester.newFormTester("simpleSearchPanel:searchForm").submit("searchButton");

		tester.assertRenderedPage(SimpleSearchPage.class);
		// This is the Spanish required-field message the form shows for "Buscar".
		tester.assertErrorMessages(new String[] { "El campo 'Buscar' es obligatorio." });
	}
}
