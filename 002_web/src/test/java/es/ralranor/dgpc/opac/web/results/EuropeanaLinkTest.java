package es.ralranor.dgpc.opac.web.results;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * With the setting opac.externalArchives.europeana on, the results page links to the same search
 * in Europeana, each term written as the converter's properties file says; a term the file does not
 * name leaves the link out.
 */
public class EuropeanaLinkTest {

	private static final String SETTING = "opac.externalArchives.europeana";

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh tester.
	 */
	private final WicketTester tester = ProgramContext.tester("opacApplication");

	@Before
	public void showTheLink() {
		ResultsTestData.setting(SETTING, "true");
	}

	/**
	 * Runs even when the test fails, so the setting never leaks into other tests.
	 */
	@After
	public void hideTheLink() {
		ResultsTestData.setting(SETTING, null);
	}

	@Test
	public void theSearchIsLinkedInEuropeana() {
		PageParameters params = new PageParameters();
		params.put("q", "guerra");
		params.put("f", "person:Zurita, Juan");
		tester.startPage(ResultsPage.class, params);
		tester.assertVisible("resultsMainPanel:externalLinkEuropeana");
		// The link always has query=*; each term becomes a qf, the person as who:"Zurita, Juan",
		// encoded as %3A, %22, %2C and + for the space.
		assertEquals("https://www.europeana.eu/es/search?query=*&qf=guerra&qf=who%3A%22Zurita%2C+Juan%22",
				tester.getComponentFromLastRenderedPage("resultsMainPanel:externalLinkEuropeana").getDefaultModelObject());
	}

	@Test
	public void aTermEuropeanaCannotTakeLeavesTheLinkOut() {
		PageParameters params = new PageParameters();
		params.put("q", "guerra");
		// "fn" is one of the terms the properties file leaves unnamed.
		params.put("fn", "12");
		tester.startPage(ResultsPage.class, params);
		tester.assertInvisible("resultsMainPanel:externalLinkEuropeana");
	}
}
