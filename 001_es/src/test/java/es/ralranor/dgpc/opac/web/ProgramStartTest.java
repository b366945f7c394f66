package es.ralranor.dgpc.opac.web;

import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The program starts as web.xml joins it: the root context on the database and Solr, the OPAC application
 * bean with its mounts; the home page leads a visitor to the simple search page, in both applications, and
 * DESAR's login page opens.
 */
public class ProgramStartTest {

	@Test
	public void opacHomeShowsTheSimpleSearchPage() {
		// The tester is built on the application bean named.
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(tester.getApplication().getHomePage());
		tester.assertRenderedPage(SimpleSearchPage.class);
	}

	@Test
	public void desarHomeAndLoginOpen() {
		WicketTester tester = ProgramContext.tester("desarApplication");
		tester.startPage(tester.getApplication().getHomePage());
		// DESAR's home is the simple search page too.
		tester.assertRenderedPage(SimpleSearchPage.class);
		// The login page opens directly, with nobody logged in.
		tester.startPage(BaseLoginPage.class);
		tester.assertRenderedPage(BaseLoginPage.class);
	}
}
