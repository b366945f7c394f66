/*
 * Checks the search configuration used outside a portal. The advanced search page is rendered
 * without parameters, and the resolver is asked for both the simple and the advanced
 * configuration. The simple page gets anyTerms and clearButton. The advanced page gets a fixed,
 * ordered list of fields, whose attachments field carries a filter setting listing three choices.
 * The test then checks that MarcSearchFieldsConfiguration knows one MARC search field,
 * scopeContent, mapped both ways to 520a and labelled by a property key.
 */
package es.ralranor.dgpc.opac.web.searchConfiguration;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.search.AdvancedSearchPage;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * Outside a monograph portal, the fields of each search form come from the application's
 * properties (with the filter of the attachments choice), and so do the MARC search fields.
 */
public class SearchFieldConfigurationTest {

	@Test
	public void formsTakeTheirFieldsFromTheProperties() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		tester.startPage(AdvancedSearchPage.class);
		// The rendered page is the context passed to resolve(); it was started with no fs
		// parameter.
		MarkupContainer page = tester.getLastRenderedPage();
		SearchConfigurationResolver resolver = ProgramContext.bean("searchConfigurationResolver",
				SearchConfigurationResolver.class);

		MonographPortalSearchConfiguration simple = resolver.resolve(SearchConfigurationType.SimpleSearchPage, page);
		// The lists are compared with equals, so both the ids and their order must match the
		// properties.
		assertEquals(asList("anyTerms", "clearButton"), ids(simple));
		MonographPortalSearchConfiguration advanced = resolver.resolve(SearchConfigurationType.AdvancedSearchPage, page);
		// The marc.scopeContent entry here matches the single MARC search field checked below.
		assertEquals(asList("anyTerms", "titleContent", "person", "institution", "place", "descriptors", "dateFrom",
				"dateTo", "archiveNumber", "marc.scopeContent", "archives", "descriptionLevels", "attachments",
				"clearButton"), ids(advanced));
		assertEquals("ALL_RESULTS,ONLY_IMAGES,ONLY_WITHOUT_IMAGES",
				advanced.findSearchFieldConfigurationByFieldId("attachments").getSettings().get("filter"));

		MarcSearchFieldsConfiguration marc = ProgramContext.bean(MarcSearchFieldsConfiguration.class);
		assertEquals(asList("scopeContent"), marc.getMarcSearchFieldList());
		assertEquals("520a", marc.getMarcTags("scopeContent"));
		assertEquals("scopeContent", marc.getFieldName("520a"));
		// For scopeContent (520a) the label key is "SearchField.marc.scopeContent.label", with the
		// field name placed between the prefix and ".label".
		assertEquals("SearchField.marc.scopeContent.label", marc.getLabelPropertyFromMarcTags("520a"));
	}

	/**
	 * The ids keep the order of getFieldsList(), which is what lets the asserts above check order.
	 */
	private static List<String> ids(MonographPortalSearchConfiguration configuration) {
		List<String> ids = new ArrayList<String>();
		for (SearchFieldConfiguration field : configuration.getFieldsList()) {
			ids.add(field.getId());
		}
		return ids;
	}
}
