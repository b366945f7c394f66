/*
 * Opens the person and place browse windows from the advanced search form, with `q` set to the
 * shared word. The second test pages the person table forward and back and filters it by name. It
 * then picks the single remaining row and submits the search. Each step is an Ajax event on paths
 * inside the modal window. `SearchTestItems` creates the items once for the class and removes them
 * afterwards.
 */
package es.ralranor.dgpc.opac.web.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.web.components.browse.person.PersonBrowsePanel;
import es.ralranor.dgpc.opac.web.components.browse.place.PlaceBrowsePanel;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The browse links of the search form open their index in a modal window, listing the values
 * of the descriptions that the current search finds; the window pages and filters in place, and the
 * value picked there goes to its field.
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
		// The `q` parameter limits the listed values to those of the descriptions it finds.
		tester.startPage(AdvancedSearchPage.class, new PageParameters("q=" + SearchTestItems.WORD));
		String form = "advancedSearchPanel:searchForm:";

		// The Ajax click opens the modal, and its content must be the person browse panel.
		tester.clickLink(form + "person:browseLink:link", true);
		tester.assertComponent(form + "person:browseLink:modalWindow:content", PersonBrowsePanel.class);
		tester.assertContains(SearchTestItems.PERSON);

		tester.clickLink(form + "place:browseLink:link", true);
		tester.assertComponent(form + "place:browseLink:modalWindow:content", PlaceBrowsePanel.class);
		tester.assertContains(SearchTestItems.PLACE);
	}

	@Test
	public void personWindowPagesFiltersAndPicksInPlace() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class, new PageParameters("q=" + SearchTestItems.WORD));
		String form = "advancedSearchPanel:searchForm:";
		String window = form + "person:browseLink:modalWindow:content:form";
		// The table's toolbars are reached by index; 1 is the navigator and 3 is the filter row.
		String table = window + ":content:filter-form:radioGroup:table";
		// The last of `MORE_PERSONS` is expected to fall beyond the table's first page.
		String last = SearchTestItems.MORE_PERSONS[SearchTestItems.MORE_PERSONS.length - 1];
		tester.clickLink(form + "person:browseLink:link", true);
		DataTable<?> rows = (DataTable<?>) tester.getComponentFromLastRenderedPage(table);
		assertFalse(tester.getServletResponse().getDocument().contains(last));

		// paging and filtering redraw the table in the open window
		tester.executeAjaxEvent(table + ":topToolbars:1:toolbar:span:navigator:next", "onclick");
		// Paging redraws only the table, which must appear in the Ajax response.
		tester.assertComponentOnAjaxResponse(table);
		tester.assertContains(last);
		tester.executeAjaxEvent(table + ":topToolbars:1:toolbar:span:navigator:prev", "onclick");
		// Going back with `prev` returns the table to page 0.
		assertEquals(0, rows.getCurrentPage());
		// `false` keeps the form's other values; filter 2 is the name text field and filter 3
		// holds the go button.
		tester.newFormTester(window, false).setValue(
				"content:filter-form:radioGroup:table:topToolbars:3:toolbar:filters:2:filter:filter", "Zurbano");
		tester.executeAjaxEvent(table + ":topToolbars:3:toolbar:filters:3:filter:go", "onclick");
		assertEquals(1, rows.getRowCount());
		// Filtering must not close the window.
		assertTrue(((ModalWindow) tester.getComponentFromLastRenderedPage(form + "person:browseLink:modalWindow")).isShown());

		// the picked person goes to the field (quoted), and the search finds its description
		tester.newFormTester(window, false).select("content:filter-form:radioGroup", 0);
		// Row 0 is the single row left after filtering, and the assertion below shows it holds
		// `last`.
		tester.executeAjaxEvent(window + ":select", "onclick");
		assertEquals('"' + last + '"', tester.getComponentFromLastRenderedPage(form + "person:person").getDefaultModelObject());
		tester.newFormTester("advancedSearchPanel:searchForm").submit("searchButton");
		// The quoted name travels unchanged as the `pe` parameter.
		assertEquals('"' + last + '"', tester.getLastRenderedPage().getPageParameters().getString("pe"));
		assertEquals(1, SearchTestItems.count(tester.getLastRenderedPage().getPageParameters()));
	}
}
