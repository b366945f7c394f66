package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.components.browse.person.PersonBrowsePanel;
import es.ralranor.dgpc.opac.web.components.browse.place.PlaceBrowsePanel;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 15: the browse links of the search form open their index in a modal window, listing the values
 * of the descriptions that the current search finds.
 */
public class BrowseFieldsTest {

	@BeforeClass
	public static void createItems() {
		SearchTestItems.create();
	}

	@AfterClass
	public static void removeItems() {
		SearchTestItems.remove();
	}

	@Test
	public void browseLinksListTheIndexValues() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class, new PageParameters("q=" + SearchTestItems.WORD));
		String form = "advancedSearchPanel:searchForm:";

		tester.clickLink(form + "person:browseLink:link", true);
		tester.assertComponent(form + "person:browseLink:modalWindow:content", PersonBrowsePanel.class);
		tester.assertContains(SearchTestItems.PERSON);

		tester.clickLink(form + "place:browseLink:link", true);
		tester.assertComponent(form + "place:browseLink:modalWindow:content", PlaceBrowsePanel.class);
		tester.assertContains(SearchTestItems.PLACE);
	}
}
