/*
 * Stores files with ItemFixture, attaches them to a public item, then opens the viewer page and
 * the three proxies on their resource identifiers. The viewer is checked for the panel it picks
 * from the file name and for the URL it embeds. The proxies are driven by proxy(), which splits
 * the identifier into indexed parameters; their bytes, headers and thumbnail width are checked.
 * The last test turns the secure-proxy setting on, then in finally removes it along with two files
 * stored outside the fixture.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.item.ItemFixture;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.ImageAttachmentPanel;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.ObjectAttachmentPanel;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.audio.AudioAttachmentPanel;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.djvu.DJVUAttachmentPanel;
import es.ralranor.dgpc.test.ProgramContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.core.resources.store.ResourcesStore;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;

/**
 * Attachments of a description stored through the attachment service: the viewer page shows each by its MIME
 * type, and the proxies stream the stored file, its raw download and its thumbnail; with the access check on, only
 * the files that are attachments of a visible item go out.
 */
public class ItemAttachmentsTest {

	/**
	 * A random folder per test instance keeps these files apart from others in the store.
	 */
	private final String folder = "item-test-" + UUID.randomUUID().toString().substring(0, 8);

	@Test
	public void imageAndPdfOpenInTheViewer() throws Exception {
		try (ItemFixture fixture = new ItemFixture()) {
			AttachmentDTO image = fixture.attachment(folder + "/vista.png", png());
			// A minimal PDF header and end marker; the content is never checked.
			AttachmentDTO pdf = fixture.attachment(folder + "/carta.pdf", "%PDF-1.4\n%%EOF\n".getBytes());
			fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', "Vista y carta").build(), image, pdf);
			WicketTester tester = ProgramContext.tester("opacApplication");

			tester.startPage(ItemAttachmentViewerPage.class, viewerParameters(image.getSource()));
			tester.assertComponent("attachment", ImageAttachmentPanel.class);
			tester.assertInvisible("attachment:attachmentNotAvailable");
			// The pattern accepts any run of dots and slashes before the path, as a relative URL
			// from the page may have.
			tester.assertContains("src=\"[./]*/opac/attachments/" + folder + "/vista.png\"");

			tester.startPage(ItemAttachmentViewerPage.class, viewerParameters(pdf.getSource()));
			tester.assertComponent("attachment", ObjectAttachmentPanel.class);
			// A PDF is embedded as an object that carries its MIME type.
			tester.assertContains("data=\"[./]*/opac/attachments/" + folder + "/carta.pdf\" type=\"application/pdf\"");
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachTypeHasItsViewer() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		// Pairs of file name and expected panel class; the unknown extension falls back to the
		// object panel, like the PDF.
		Object[][] viewers = {{"a.jpg", ImageAttachmentPanel.class}, {"a.gif", ImageAttachmentPanel.class},
				{"a.djvu", DJVUAttachmentPanel.class}, {"a.mp3", AudioAttachmentPanel.class},
				{"a.wav", AudioAttachmentPanel.class}, {"a.pdf", ObjectAttachmentPanel.class},
				{"a.xyz", ObjectAttachmentPanel.class}};
		for (Object[] viewer : viewers) {
			// None of these files is stored, so only the name chooses the panel.
			tester.startPage(ItemAttachmentViewerPage.class, viewerParameters(folder + "/" + viewer[0]));
			tester.assertComponent("attachment", (Class<? extends Component>) viewer[1]);
			// The file is not stored: the viewer says so.
			tester.assertVisible("attachment:attachmentNotAvailable");
		}
	}

	@Test
	public void proxiesStreamTheFileItsDownloadAndItsThumbnail() throws Exception {
		try (ItemFixture fixture = new ItemFixture()) {
			byte[] content = png();
			AttachmentDTO image = fixture.attachment(folder + "/vista.png", content);
			fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', "Vista").build(), image);
			WicketTester tester = ProgramContext.tester("opacApplication");

			assertArrayEquals(content, proxy(tester, ItemAttachmentsProxy.class, image.getSource()));
			// The streaming proxy sends the file's MIME type.
			assertEquals("image/png", tester.getContentTypeFromResponseHeader());

			assertArrayEquals(content, proxy(tester, ItemRawAttachmentsProxy.class, image.getSource()));
			// The raw proxy sends the file as a download named after the last segment.
			assertTrue(tester.getContentDispositionFromResponseHeader().contains("filename=\"vista.png\""));

			byte[] thumbnail = proxy(tester, ItemThumbnailProxy.class, image.getSource());
			// The 400 by 300 picture from png() comes back 200 pixels wide as a thumbnail.
			assertEquals(200, ImageIO.read(new ByteArrayInputStream(thumbnail)).getWidth());

			// No way out of the store.
			assertFalse(new String(proxy(tester, ItemAttachmentsProxy.class, folder + "/../" + image.getSource()))
					.contains("PNG"));
		}
	}

	@Test
	public void accessCheckLetsOutOnlyAttachmentsOfVisibleItems() throws Exception {
		SettingsService settings = ProgramContext.bean("settingsService", SettingsService.class);
		ResourcesStore store = ProgramContext.bean("resourcesStore", ResourcesStore.class);
		// Stored straight in the store, with no item that lists it.
		String loose = store.store(folder + "/suelto.png", new ByteArrayInputStream(png()));
		// a name that holds the thumbnails' prefix ("min") is no thumbnail
		String named = store.store(folder + "/examinado.jpg", new ByteArrayInputStream(png()));
		try (ItemFixture fixture = new ItemFixture()) {
			byte[] content = png();
			AttachmentDTO image = fixture.attachment(folder + "/vista.png", content);
			fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', "Vista").build(), image);
			// The setting is turned on here and deleted in finally, so it does not stay set for
			// later tests.
			settings.setValueByName("opac.web.attachments.secureproxy", "true");
			WicketTester tester = ProgramContext.tester("opacApplication");

			// The attachment of the public item still comes out.
			assertArrayEquals(content, proxy(tester, ItemAttachmentsProxy.class, image.getSource()));
			// The body is checked for the "PNG" text of the file header. Neither the loose file
			// nor the one whose name merely contains "min" is sent.
			assertFalse(new String(proxy(tester, ItemAttachmentsProxy.class, loose)).contains("PNG"));
			assertFalse(new String(proxy(tester, ItemAttachmentsProxy.class, named)).contains("PNG"));
		} finally {
			settings.deleteSetting("opac.web.attachments.secureproxy");
			store.remove(loose);
			store.remove(named);
		}
	}

	/**
	 * "a" carries the whole identifier, slashes included.
	 */
	private static PageParameters viewerParameters(String resourceIdentifier) {
		PageParameters parameters = new PageParameters();
		parameters.put("a", resourceIdentifier);
		return parameters;
	}

	/** What the proxy mounted for the page class sends for the identifier (one indexed parameter a segment). */
	private static byte[] proxy(WicketTester tester, Class<? extends ItemAttachmentsProxy> proxy, String resourceIdentifier) {
		// For "f/vista.png" the parameters are 0=f and 1=vista.png; the response to starting the
		// page is read back as raw bytes.
		PageParameters parameters = new PageParameters();
		String[] segments = resourceIdentifier.split("/");
		for (int i = 0; i < segments.length; i++) {
			parameters.put(Integer.toString(i), segments[i]);
		}
		tester.startPage(proxy, parameters);
		return tester.getServletResponse().getBinaryContent();
	}

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 400 by 300 RGB image; its PNG header holds the text "PNG" that the access checks
		// look for.
		ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
