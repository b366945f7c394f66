package es.ralranor.dgpc.opac.web.search.help;

import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The help of the simple search opens from its page, and its navigation leads to the help
 * of the advanced search and of the history.
 */
public class HelpPagesTest {

	@Test
	public void helpPagesOpenOneFromAnother() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(es.ralranor.dgpc.opac.web.search.SimpleSearchPage.class);
		// The help link sits in the search page's head.
		tester.clickLink("searchHead:help");
		tester.assertRenderedPage(SimpleSearchHelpPage.class);
		// Only part of the sentence is checked, so the match does not depend on its accented
		// ending.
		tester.assertContains("no puede quedar vac");

		// The navigation box names its links after the help page classes.
		tester.clickLink("navigationHelp:navigationBox:AdvancedSearchHelpPage");
		tester.assertRenderedPage(AdvancedSearchHelpPage.class);
		tester.assertContains("Hay que rellenar al menos uno");

		tester.clickLink("navigationHelp:navigationBox:HistoryHelpPage");
		tester.assertRenderedPage(HistoryHelpPage.class);
		tester.assertContains("para repetirla");
	}
}
