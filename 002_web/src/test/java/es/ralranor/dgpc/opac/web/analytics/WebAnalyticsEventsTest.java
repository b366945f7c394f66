/*
 * Runs the item page end to end in a WicketTester on the shared test context. It creates an item
 * with one PDF attachment, stores an analytics account setting, and checks the gtag calls written
 * into the item page and then into the attachment viewer reached through the thumbnail.
 */
package es.ralranor.dgpc.opac.web.analytics;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.item.ItemFixture;
import es.ralranor.dgpc.opac.web.item.ItemPage;
import es.ralranor.dgpc.opac.web.item.attachments.ItemAttachmentViewerPage;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.UUID;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;

/**
 * With a web analytics account set, the item page sends the item's view event with its archive, and the
 * attachment its thumbnail opens sends the attachment's view event, carried in the viewer's URL.
 */
public class WebAnalyticsEventsTest {

	@Test
	public void itemAndAttachmentViewsAreTracked() {
		SettingsService settings = ProgramContext.bean("settingsService", SettingsService.class);
		// A random name keeps the attachment path unique to this run, so leftovers from an earlier
		// run cannot match the assertions.
		String name = UUID.randomUUID().toString().substring(0, 8) + ".pdf";
		// The fixture is closed at the end of the block, even when an assertion fails.
		try (ItemFixture fixture = new ItemFixture()) {
			AttachmentDTO pdf = fixture.attachment("analytics-test/" + name, "%PDF-1.4\n%%EOF\n".getBytes());
			ItemDTO item = fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', "Carta").build(), pdf);
			// Stored before any page is rendered, so both pages find the account.
			settings.setValueByName("opac.web.googleAnalyticsAccount", "G-TEST");
			WicketTester tester = ProgramContext.tester("opacApplication");
			PageParameters parameters = new PageParameters();
			parameters.put("i", item.getIdEntity().toString());

			tester.startPage(ItemPage.class, parameters);
			// assertContains takes a regular expression, hence the escaped parentheses and braces.
			tester.assertContains("gtag\\('event','item_view',\\{'archive':'Archivo General'\\}\\)");

			// Index 0 is the item's only attachment.
			tester.clickLink("itemDetail:itemViewer:attachments:attachments:0:attach:thumbnail:imageLink");
			tester.assertRenderedPage(ItemAttachmentViewerPage.class);
			tester.assertContains("gtag\\('event','attachment_view',\\{[^}]*'attachment':'analytics-test/" + name + "'");
			tester.assertContains("'attachment_referer':'ITEM_VIEW'");
		} finally {
			// Deleted in finally so the account does not carry over to other tests sharing the
			// context.
			settings.deleteSetting("opac.web.googleAnalyticsAccount");
		}
	}
}
