/*
 * Streams an attachment the way its parent does, but also gives the response target a file name
 * taken from the last path segment of the request.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.utils.Strings;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.MarkupStream;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proxy page used to provide a Wicket path to access to item attachments.
 */
public class ItemRawAttachmentsProxy extends ItemAttachmentsProxy {

	private static final Logger log =
			LoggerFactory.getLogger(ItemRawAttachmentsProxy.class);

	private PageParameters parameters;
	/**
	 * Hides the parent's private field of the same name. It is filled by a second call to
	 * obtainResourceIdentifier, which repeats the parent-segment and access checks.
	 */
	private String resourceIdentifier;

	public ItemRawAttachmentsProxy(final PageParameters parameters) {
		super(parameters);
		this.parameters = parameters;
		resourceIdentifier = obtainResourceIdentifier(parameters);
	}

	@Override
	protected void onRender(final MarkupStream markupStream) {
		// A null identifier, set when the path had a ".." segment or was empty, falls to the else
		// branch and renders the page markup instead.
		if (! Strings.isEmpty(resourceIdentifier)) {
			final ResourceStreamRequestTarget requestTarget =
					getResourceStreamRequestTarget();

			if (parameters != null && parameters.size() > 0) {
				// The last positional parameter is the file name. For parameters 0=docs and
				// 1=report.pdf, the identifier is docs/report.pdf and the file name is report.pdf.
				final String filename = parameters.getString(Integer.toString(parameters.size() - 1));
				requestTarget.setFileName(filename);
			}
			setAttachmentHeaders(WebResponse.class.cast(getResponse()));

			getRequestCycle().setRequestTarget(requestTarget);
			if (log.isDebugEnabled()) {
				log.debug("Attachment {} ready", resourceIdentifier);
			}
		} else {
			log.warn("ResourceIdentifier is empty");
			super.onRender(markupStream);
		}
	}
}
