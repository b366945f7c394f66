/*
 * Checks that a monograph portal opened through the fs page parameter brings its own title and
 * search form to the advanced search page. The test saves an enabled search-engine fixed search
 * and a portal built by portal(). That portal's advanced-page configuration lists only anyTerms
 * and a marc.fields field tied to a custom field definition. The test then checks the header
 * title, that anyTerms shows and titleContent does not, and that the custom field renders with its
 * description. The finally block deletes the portal, which refers to the fixed search, before the
 * fixed search itself.
 */
package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalConfigurationDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.search.AdvancedSearchPage;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * A monograph portal's URL shows the portal's title, and its search form shows the fields
 * the portal configures, among them its own (custom) search fields, labelled as the portal names them.
 */
public class MonographPortalSearchTest {

	/**
	 * The same value is the portal's short description, the fs parameter that opens it, and the
	 * key finally uses to find it again.
	 */
	private static final String PORTAL = "pruebabusqueda";

	@Test
	public void portalShowsItsTitleAndItsSearchFields() {
		MonographPortalService monographPortalService = ProgramContext.bean("monographPortalService",
				MonographPortalService.class);
		FixedSearchService fixedSearchService = ProgramContext.bean("fixedSearchService", FixedSearchService.class);
		FixedSearchDTO fixedSearch = fixedSearchService.initNewEntity();
		fixedSearch.setTitle("Escribanos");
		fixedSearch.setType(FixedSearchType.SEARCH_ENGINE);
		fixedSearch.setEnabled(true);
		// The saved copy is kept: the portal links to it, and finally deletes it.
		fixedSearch = fixedSearchService.saveEntity(fixedSearch);
		MonographPortalDTO portal = portal();
		portal.setFixedSearch(fixedSearch);
		// The returned portal is not kept; finally looks it up again by PORTAL.
		monographPortalService.saveEntity(portal);
		try {
			WicketTester tester = ProgramContext.tester("opacApplication");
			tester.startPage(AdvancedSearchPage.class, new PageParameters("fs=" + PORTAL));

			tester.assertLabel("header:description", "Portal de los escribanos");
			String form = "advancedSearchPanel:searchForm:";
			tester.assertVisible(form + "anyTerms");
			// titleContent is not in the portal's field list, so it stays hidden here even though
			// the properties give it to the advanced page outside portals.
			tester.assertInvisible(form + "titleContent");
			// Index 0 is the first entry of the marc.fields repeater, here the single "escribano"
			// field.
			tester.assertVisible(form + "marc.fields:0:marc.field");
			// This text is the description of the custom field definition, so the field is
			// labelled as the portal names it.
			tester.assertContains("Escribano del n\u00famero");
		} finally {
			monographPortalService.deleteEntity(monographPortalService.findByShortDesc(PORTAL));
			fixedSearchService.deleteEntity(fixedSearch);
		}
	}

	private static MonographPortalDTO portal() {
		List<SearchFieldConfiguration> fields = new ArrayList<SearchFieldConfiguration>();
		fields.add(field("anyTerms"));
		SearchFieldConfiguration custom = field("marc.fields");
		// The JSON setting names "escribano", the same id as the custom field definition added to
		// the configuration below.
		custom.getSettings().put("fields", "[{\"name\":\"escribano\"}]");
		fields.add(custom);
		MonographPortalSearchConfiguration advanced = new MonographPortalSearchConfiguration();
		// This configuration covers the advanced search page only; the portal gives no
		// configuration for the simple page.
		advanced.setSearchPageId(SearchConfigurationType.AdvancedSearchPage);
		advanced.setFieldsList(fields);
		advanced.setAjaxIndicatorId("searchForm");

		MonographPortalConfigurationDTO configuration = new MonographPortalConfigurationDTO();
		// The custom field "escribano" gets its description and the MARC term attribute "100a".
		configuration.setCustomSearchFields(Collections.singletonList(CustomSearchFieldDefinition.builder()
				.id("escribano").description("Escribano del n\u00famero")
				.attribute(CustomSearchFieldDefinition.MarcTermAttribute.of("100a")).build()));
		configuration.setSearchConfiguration(Collections.singletonList(advanced));
		MonographPortalDTO portal = new MonographPortalDTO();
		portal.setShortDesc(PORTAL);
		portal.setTitle("Portal de los escribanos");
		portal.setConfiguration(configuration);
		return portal;
	}

	/**
	 * The new configuration has only its id; its settings map already exists, since portal()
	 * writes to it straight away.
	 */
	private static SearchFieldConfiguration field(String id) {
		SearchFieldConfiguration field = new SearchFieldConfiguration();
		field.setId(id);
		return field;
	}
}
