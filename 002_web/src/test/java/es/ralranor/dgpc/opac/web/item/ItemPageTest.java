/*
 * Each test creates its descriptions with ItemFixture, all carrying one random word in the title,
 * and opens ItemPage with parameters that repeat a search for that word plus an item id. The first
 * test runs the same search directly to learn the result order, then checks the counter and the
 * back and next links against it. The second opens the download area and fetches each metadata
 * link through a hand-made request. The third clicks the print link over Ajax. record() builds the
 * MARC fields that the labels and downloads are checked against.
 */
package es.ralranor.dgpc.opac.web.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.List;
import java.util.UUID;

import org.apache.wicket.IResourceListener;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;

/**
 * The item page as a visitor reaches it from a search: the ISAD(G) view of the description with the previous and
 * next results, the metadata downloads (Dublin Core, MARCXML, ESE, EDM) holding the item's data, and the report
 * panel that the print link opens.
 */
public class ItemPageTest {

	/**
	 * A "z" and ten hex characters, new for each test instance, so the search finds only the items
	 * this test made.
	 */
	private final String word = "z" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);

	@Test
	public void itemPageShowsTheIsadViewWithPreviousAndNext() {
		try (ItemFixture fixture = new ItemFixture()) {
			for (String number : new String[] {"1", "2", "3"}) {
				// Three items that differ only in the number in the title (245) and in the
				// reference code (090 c).
				fixture.item(record(number));
			}
			// The results in the order the search gives them, as the results page lists them.
			QueryDef search = ProgramContext.bean(QueryPageParameters.class).fromPageParameters(itemParameters(0));
			List<Integer> results = ProgramContext.bean("searchService", SearchService.class)
					.searchItemIds(search.getSearchTerms(), search.getOrderBy(), 0, 10);
			// Exactly three hits confirms the word matches no other description.
			assertEquals(3, results.size());
			WicketTester tester = ProgramContext.tester("opacApplication");

			// The middle result is opened, so both a previous and a next result exist.
			tester.startPage(ItemPage.class, itemParameters(results.get(1)));

			tester.assertRenderedPage(ItemPage.class);
			// "2 de 3" is the position of results.get(1) among the three results.
			tester.assertLabel("itemDetail:navigationBorder:itemCounter", "2 de 3");
			String isad = "itemDetail:itemViewer:isad:";
			tester.assertVisible("itemDetail:itemViewer:isad");
			String title = ((Label) tester.getComponentFromLastRenderedPage(isad + "area1:title")).getDefaultModelObjectAsString();
			// Which item comes second depends on the search order, so the title may end in any of
			// the three numbers.
			assertTrue(title, title.matches("Carta " + word + " [123]"));
			// The reference code joins 090 subfields a, b, f and c: a title ending in "2" gives
			// ES.AG/7/2.
			tester.assertLabel(isad + "area1:referenceCode", "ES.AG/7/" + title.substring(title.length() - 1));
			tester.assertLabel(isad + "area3:scopeContent", "Carta sobre el puerto de C\u00e1diz");
			tester.assertContains("P\u00e9rez Gald\u00f3s, Benito");
			tester.assertContains("Garc\u00eda, Ana");

			// Back from the middle shows the first result. The page is then reopened on the middle
			// item before next is clicked, because the back click has moved to another item.
			tester.clickLink("itemDetail:navigationBorder:backItem");
			assertShowsItem(tester, results.get(0));
			tester.startPage(ItemPage.class, itemParameters(results.get(1)));
			tester.clickLink("itemDetail:navigationBorder:nextItem");
			assertShowsItem(tester, results.get(2));
		}
	}

	@Test
	public void metadataDownloadsHoldTheItem() {
		try (ItemFixture fixture = new ItemFixture()) {
			AttachmentDTO image = fixture.attachment("item-test/" + word + ".png", new byte[] {1, 2, 3});
			ItemDTO item = fixture.item(record("1"), image);
			WicketTester tester = ProgramContext.tester("opacApplication");
			tester.startPage(ItemPage.class, itemParameters(item.getIdEntity()));
			String area = "itemDetail:itemViewer:areaDownload:";
			// The second argument makes this an Ajax click; it shows the download links.
			tester.clickLink(area + "areaDownloadShow", true);

			String dc = download(tester, area + "areaDownloadLinks:exportLinkDc");
			// Dublin Core takes the title from 245, the creator from 100 and the identifier from
			// the reference code.
			assertTrue(dc, dc.contains("<oai_dc:dc") && dc.contains("<dc:title>Carta " + word + " 1</dc:title>")
					&& dc.contains("<dc:creator>P\u00e9rez Gald\u00f3s, Benito</dc:creator>")
					&& dc.contains("<dc:identifier>ES.AG/7/1</dc:identifier>"));
			String marc = download(tester, area + "areaDownloadLinks:exportLinkMarcXml");
			assertTrue(marc, marc.contains("tag=\"245\"") && marc.contains("Carta " + word + " 1"));
			// ESE's isShownBy must end with the attached file's name, which is why this test
			// attaches a picture.
			String ese = download(tester, area + "areaDownloadLinks:exportLinkEse");
			assertTrue(ese, ese.contains("<europeana:record") && ese.contains("Carta " + word + " 1")
					&& ese.contains("<europeana:isShownBy>") && ese.contains(word + ".png</europeana:isShownBy>"));
			String edm = download(tester, area + "areaDownloadLinks:exportLinkEdm");
			// EDM names the item as "#item_" followed by its id, and gives Archivo General as the
			// data provider.
			assertTrue(edm, edm.contains("<edm:ProvidedCHO rdf:about=\"#item_" + item.getIdEntity() + "\"")
					&& edm.contains("Carta " + word + " 1") && edm.contains("<edm:dataProvider>Archivo General</edm:dataProvider>"));
		}
	}

	@Test
	public void printLinkOpensTheItemReports() {
		try (ItemFixture fixture = new ItemFixture()) {
			ItemDTO item = fixture.item(record("1"));
			WicketTester tester = ProgramContext.tester("opacApplication");
			tester.startPage(ItemPage.class, itemParameters(item.getIdEntity()));
			// The report panel stays hidden until print is clicked.
			tester.assertInvisible("itemReports");

			tester.clickLink("itemHead:print", true);

			tester.assertVisible("itemReports");
			tester.assertComponent("itemReports", ItemDetailReportPanel.class);
			// The panel must also be sent in the Ajax response, not only be visible on the server
			// side.
			tester.assertComponentOnAjaxResponse("itemReports");
		}
	}

	/**
	 * 090 holds the parts of the reference code, 245 the title with the word and number, 100 the
	 * creator, 520 the scope and content text and 600 a person as access point.
	 */
	private Record record(String number) {
		return MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("090").addSubfield('a', "ES").addSubfield('b', "AG").addSubfield('f', "7").addSubfield('c', number)
				.newDataField("245").addSubfield('a', "Carta " + word + " " + number)
				.newDataField("100").addSubfield('a', "P\u00e9rez Gald\u00f3s, Benito")
				.newDataField("520").addSubfield('a', "Carta sobre el puerto de C\u00e1diz")
				.newDataField("600").addSubfield('a', "Garc\u00eda, Ana").build();
	}

	/** The item page as the results of a search for the test's word link it. */
	private PageParameters itemParameters(Integer idItem) {
		PageParameters parameters = new PageParameters();
		// q repeats the search, so the page can rebuild the result list for its counter and links;
		// i picks the item in it.
		parameters.put("q", word);
		parameters.put("i", idItem.toString());
		return parameters;
	}

	private static void assertShowsItem(WicketTester tester, Integer idItem) {
		tester.assertRenderedPage(ItemPage.class);
		// The page reached shows the item named by its i parameter.
		assertEquals(idItem.toString(), tester.getLastRenderedPage().getPageParameters().getString("i"));
	}

	/** What the download link sends. */
	private static String download(WicketTester tester, String path) {
		Link<?> link = (Link<?>) tester.getComponentFromLastRenderedPage(path);
		// A fresh request is set up by hand and pointed at the link's resource-listener URL, so
		// the response holds what the link streams instead of a rendered page.
		tester.setupRequestAndResponse();
		tester.getServletRequest().setURL(link.urlFor(IResourceListener.INTERFACE).toString());
		tester.processRequestCycle();
		String body = tester.getServletResponse().getDocument();
		// Any charset part after ";" is stripped before the content type is compared.
		assertEquals("text/xml", tester.getContentTypeFromResponseHeader().replaceAll(";.*", ""));
		return body;
	}
}
