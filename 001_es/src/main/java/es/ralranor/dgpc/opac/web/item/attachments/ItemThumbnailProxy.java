/*
 * Serves a thumbnail instead of the attachment by overriding only the stream source. The parent's
 * onRender still checks that the attachment identifier exists in the resources store before it
 * asks for the stream.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.io.IOException;
import java.io.InputStream;

import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.thumbnail.ThumbnailService;

/**
 * Proxy page used to provide a Wicket path to access to item thumbnail.
 */
public class ItemThumbnailProxy extends ItemAttachmentsProxy {

	@SpringBean
	private ThumbnailService thumbnailService;
	@SpringBean
	private OPACSettings opacSettings;

	private String resourceIdentifier;

	public ItemThumbnailProxy(final PageParameters parameters) {
		super(parameters);
		resourceIdentifier = obtainResourceIdentifier(parameters);
	}

	@Override
	protected InputStream getResourceInputStream() throws IOException {
		// Reads this class's own resourceIdentifier, which is set in the constructor after the
		// parent's. onRender runs later, so the field is filled by then.
		return thumbnailService.getThumbnailInputStream(resourceIdentifier);
	}
}
