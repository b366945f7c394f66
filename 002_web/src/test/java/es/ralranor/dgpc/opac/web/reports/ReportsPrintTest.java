/*
 * Checks three report paths against shared data. The download test renders a wizard panel holding
 * three report models for one document and clicks each link in turn. It then reads the PDF in the
 * response and checks it. The resolver test builds a MARC record in memory and reads named fields
 * from it through a MARC mapping and an ISAD mapping. The data-source test wraps an iterator of
 * person-grouped results in a JasperReports data source and drains it with `read`. The tester and
 * `ReportTestData` are created once for the class and torn down in reverse order.
 */
package es.ralranor.dgpc.opac.web.reports;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.reports.ds.JRDataProviderDataSource;
import es.ralranor.dgpc.opac.web.reports.ds.JRSingleDataSource;
import es.ralranor.dgpc.opac.web.reports.field.GroupByValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromISAD;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML.Field2MarcXML;
import es.ralranor.dgpc.opac.web.reports.field.SchemaTableFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.report.ISADCompletoReportModel;
import es.ralranor.dgpc.opac.web.reports.report.RptPhotographicReportModel;
import es.ralranor.dgpc.opac.web.reports.report.dataprovider.ReportIteratorDataProvider;
import es.ralranor.dgpc.opac.web.reports.report.dosierprensa.DosierPrensaReportModel;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.components.ReportWizardPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.tester.ITestPanelSource;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;

/**
 * The reports of one description (the item page's full ISAD and photographic reports, the editor's press
 * file) download from their links with that description; the field resolvers read the record; the data
 * sources give the index reports their rows grouped by term, terms and titles in order.
 */
public class ReportsPrintTest {

	/**
	 * Shared by every test in the class; built before the data and destroyed after it.
	 */
	private static WicketTester tester;
	private static ReportTestData data;

	@BeforeClass
	public static void createDescriptions() throws Exception {
		tester = ProgramContext.tester("opacApplication");
		data = new ReportTestData();
	}

	@AfterClass
	public static void deleteDescriptions() throws Exception {
		// Teardown runs in the reverse of setup: the data is deleted first, then the tester is
		// destroyed.
		data.delete();
		tester.destroy();
	}

	@Test
	public void descriptionReportsDownloadFromTheirLinks() throws Exception {
		// The first document's title is `TITLES[0]`, which every downloaded report must contain.
		final Integer document = data.documents.get(0);
		RptPhotographicReportModel photographic = new RptPhotographicReportModel(document, null);
		assertTrue("an image attachment prints", photographic.reportCanPrint(document));
		// The list order fixes the row index `i` in the panel paths, so `names` below must follow
		// the same order.
		final List<ReportModel<?>> reports = asList(new ISADCompletoReportModel(document, null), photographic,
				new DosierPrensaReportModel(document));
		tester.startPanel(new ITestPanelSource() {
			private static final long serialVersionUID = 1L;

			@Override
			public Panel getTestPanel(String panelId) {
				return new ReportWizardPanel(panelId, Model.of("Informes"), reports, Collections.emptyList(), null);
			}
		});
		// One expected link label for each report in `reports`, at the same index.
		String[] names = { "Informe ISAD completo", "Informe fotogr\u00e1fico", "Dosier de prensa" };
		for (int i = 0; i < names.length; i++) {
			tester.assertLabel("panel:reports:" + i + ":report:link:name", names[i]);
			tester.clickLink("panel:reports:" + i + ":report:link");
			// The response body is the PDF file; `pdfPages` gives one text entry per page, and
			// each report here must fit on a single page.
			List<String> pages = ReportFiles.pdfPages(tester.getServletResponse().getBinaryContent());
			assertEquals(names[i], 1, pages.size());
			assertTrue(names[i], pages.get(0).contains(ReportTestData.TITLES[0]));
			// The panel is rendered again after each download, so the next link path is looked up
			// on a fresh panel and not on the file response.
			tester.startPanel(new ITestPanelSource() {
				private static final long serialVersionUID = 1L;

				@Override
				public Panel getTestPanel(String panelId) {
					return new ReportWizardPanel(panelId, Model.of("Informes"), reports, Collections.emptyList(), null);
				}
			});
		}
	}

	@Test
	public void fieldResolversReadTheRecord() throws Exception {
		// The record has one 245$a, two 600$a and no 651, so it covers a single value, a repeated
		// value and a missing one.
		Record record = MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("245").addSubfield('a', "Carta")
				.newDataField("600").addSubfield('a', "D\u00edaz, Lope")
				.newDataField("600").addSubfield('a', "Ruiz, Ana").build();
		// Each key is a report field name and each value is a MARC label of the form tag$subfield,
		// optionally with a separator for repeated occurrences.
		Map<String, Field2MarcXML> marcFields = new HashMap<>();
		marcFields.put("titulo", new Field2MarcXML("245$a"));
		// The separator joins both 600$a values, giving "Díaz, Lope; Ruiz, Ana".
		marcFields.put("personas", new Field2MarcXML("600$a", "; "));
		marcFields.put("lugares", new Field2MarcXML("651$a"));
		JRFieldValueResolverMapFromMarcXML marc = new JRFieldValueResolverMapFromMarcXML(marcFields);
		assertEquals("Carta", marc.getFieldValue(record, field("titulo")));
		assertEquals("D\u00edaz, Lope; Ruiz, Ana", marc.getFieldValue(record, field("personas")));
		// A label with no matching subfield resolves to an empty string, not to null.
		assertEquals("", marc.getFieldValue(record, field("lugares")));
		// "245$a" is not a key in the map, yet it still resolves because the field's name is read
		// as a label.
		assertEquals("the field's own name as a MARC label", "Carta", marc.getFieldValue(record, field("245$a")));

		// Here the map goes from report field names to getter names rather than to MARC labels.
		Map<String, String> isadFields = new HashMap<>();
		isadFields.put("title", "getTitle");
		isadFields.put("anthroponyms", "getAnthroponyms");
		JRFieldValueResolverMapFromISAD isad = new JRFieldValueResolverMapFromISAD(isadFields);
		assertEquals("Carta", isad.getFieldValue(record, field("title")));
		// Without a configured separator, the two persons come back joined by a single space.
		assertEquals("D\u00edaz, Lope Ruiz, Ana", isad.getFieldValue(record, field("anthroponyms")));
		// `scopeContent` is not in the map, and it resolves to an empty string.
		assertEquals("", isad.getFieldValue(record, field("scopeContent")));

		SearchResultDTO document = new SearchResultDTO(data.documents.get(0), ReportTestData.TITLES[0]);
		// The document's fonds is resolved from the stored hierarchy and not from the DTO, which
		// carries only the id and the title.
		assertEquals(ReportTestData.FONDS, new SchemaTableFieldValueResolver().resolverFieldValue(document));
	}

	@Test
	public void dataSourcesGroupTheRowsByTermInOrder() throws Exception {
		QueryDef query = data.query();
		// The iterator yields the query's results grouped by authorities of type PERSON, in the
		// query's sort order.
		ReportIteratorDataProvider<GroupedSearchResultDTO> provider = new ReportIteratorDataProvider<>(
				ProgramContext.bean("itemService", ItemService.class)
						.getAuthoritiesIterator(query.getSearchTerms(), query.getOrderBy(), SearchTermType.PERSON));
		// `group` is taken from the grouping resolver only for grouped rows; every other field,
		// and `group` on a plain row, falls back to the row's title.
		IJRFieldValueResolver resolver = (row, field) -> "group".equals(field.getName()) && row instanceof GroupedSearchResultDTO
				? new GroupByValueResolver().resolverFieldValue(row) : ((SearchResultDTO) row).getTitle();
		// The anonymous subclass supplies the resolver through `getFieldValueResolver`, which is
		// how the source reads field values.
		JRDataSource rows = new JRDataProviderDataSource(provider) {
			@Override
			protected IJRFieldValueResolver getFieldValueResolver() {
				return resolver;
			}
		};
		String[] titles = ReportTestData.TITLES;
		// The rows come grouped by person in term order, with titles in order inside each group:
		// Díaz has `TITLES[0]` and then `TITLES[2]`, and Ruiz has `TITLES[1]`.
		assertEquals(asList("D\u00edaz, Lope: " + titles[0], "D\u00edaz, Lope: " + titles[2], "Ruiz, Ana: " + titles[1]),
				read(rows));
		// This is checked after draining, once all three rows have been read from the provider.
		assertEquals("every row read", 3, provider.size());

		// The constructor argument 2 makes `next` succeed twice over the same `getRow` result.
		JRDataSource single = new JRSingleDataSource(2) {
			@Override
			protected Object getRow() {
				return new SearchResultDTO(1, "Carta");
			}

			@Override
			protected IJRFieldValueResolver getFieldValueResolver() {
				return resolver;
			}
		};
		// The row is a plain `SearchResultDTO`, not a grouped one, so `group` falls back to the
		// title and each line reads "Carta: Carta".
		assertEquals("one row, twice", asList("Carta: Carta", "Carta: Carta"), read(single));
	}

	/**
	 * Drains the source, turning each row into "group: title"; after this call the source is used
	 * up.
	 */
	private static List<String> read(JRDataSource rows) throws JRException {
		List<String> read = new ArrayList<>();
		while (rows.next()) {
			read.add(rows.getFieldValue(field("group")) + ": " + rows.getFieldValue(field("title")));
		}
		return read;
	}

	/**
	 * The resolvers only look at the field's name, so a design field with just a name is enough.
	 */
	private static JRField field(String name) {
		JRDesignField field = new JRDesignField();
		field.setName(name);
		return field;
	}
}
