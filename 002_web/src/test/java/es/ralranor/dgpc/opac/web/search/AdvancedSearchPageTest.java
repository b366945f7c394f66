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
 * The advanced search sends each filled field as its own parameter of the results page
 * (the MARC field by its configured name), and together they find the description; a word and a phrase
 * in one field are both looked for in it; with no field filled the form asks for one.
 */
public class AdvancedSearchPageTest {

	@BeforeClass
	public static void createItems() {
		SearchTestItems.create();
	}

	@AfterClass
	public static void removeItems() {
		SearchTestItems.remove();
	}

	@Test
	public void filledFieldsGoToTheResults() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class);
		FormTester form = tester.newFormTester("advancedSearchPanel:searchForm");
		// Every value matches the saved description: "pleito" is in its title, PERSON is its 100
		// person, 1780 comes before its 1785-1790 dates, and "arriendo" is in its 520.
		form.setValue("titleContent", "pleito");
		form.setValue("person:person", SearchTestItems.PERSON);
		form.setValue("dateFrom", "1780");
		form.setValue("marc.scopeContent", "arriendo");
		form.submit("searchButton");

		tester.assertRenderedPage(ResultsPage.class);
		PageParameters results = tester.getLastRenderedPage().getPageParameters();
		// Each field has its own parameter, and the MARC field is sent as "name:value".
		assertEquals("pleito", results.getString("t"));
		assertEquals(SearchTestItems.PERSON, results.getString("pe"));
		assertEquals("1780", results.getString("df"));
		assertEquals("scopeContent:arriendo", results.getString("marc"));
		assertEquals(1, SearchTestItems.count(results));
	}

	@Test
	public void aWordAndAPhraseAreBothLookedForInTheField() {
		// Both the word "pleito" and the phrase "de la WORD" are in the title "Pleito de la WORD
		// de Alcalá", so one description is found.
		assertEquals(1, titleSearch("pleito \"de la " + SearchTestItems.WORD + "\""));
		// the word and the phrase are in the scope and content, not in the title
		assertEquals(0, titleSearch("autos \"del cabildo\""));
	}

	/**
	 * Fills only the title field, each time on a fresh tester, and returns how many descriptions
	 * the resulting search finds.
	 */
	private static int titleSearch(String value) {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class);
		FormTester form = tester.newFormTester("advancedSearchPanel:searchForm");
		form.setValue("titleContent", value);
		form.submit("searchButton");
		tester.assertRenderedPage(ResultsPage.class);
		return SearchTestItems.count(tester.getLastRenderedPage().getPageParameters());
	}

	@Test
	public void noFieldFilledAsksForOne() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class);
		tester.newFormTester("advancedSearchPanel:searchForm").submit("searchButton");

		// With nothing filled in, the form is not sent and the page stays where it was.
		tester.assertRenderedPage(AdvancedSearchPage.class);
		tester.assertErrorMessages(new String[] { "Escriba al menos un criterio de b\u00fasqueda." });
	}
}
