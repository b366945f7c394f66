package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.auth.AuthorizationException;
import es.ralranor.dgpc.opac.web.item.attachments.security.IAttachmentProxySecurityAccess;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.io.InputStream;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.MarkupStream;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.IResourceStream;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proxy page used to provide a Wicket path to access to item attachments.
 */
public class ItemAttachmentsProxy extends WebPage {

	private static final Logger log =
			LoggerFactory.getLogger(ItemAttachmentsProxy.class);

	@SpringBean
	private IAttachmentProxySecurityAccess attachmentSecurityAccess;
	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;
	@SpringBean
	private OPACSettings opacSettings;

	private String resourceIdentifier;

	/**
	 * The proxy is stateless: every request rebuilds the identifier from the URL parameters.
	 */
	public ItemAttachmentsProxy(final PageParameters parameters) {
		super(parameters);
		resourceIdentifier = obtainResourceIdentifier(parameters);
		setStatelessHint(true);
	}

	/**
	 * Obtain of PageParameters the path identifier for the attachment
	 * content of the item to be shown.
	 * 
	 * @param parameters The parameters
	 * @return The attachment identifier if any
	 */
	public String obtainResourceIdentifier(final PageParameters parameters) {
		// Indexed parameters are joined with '/', so parameters "0"=a, "1"=b, "2"=c.pdf give
		// "a/b/c.pdf". Only keys 0 to size-1 are read.
		final int size = parameters.size();
		final StringBuilder sb = new StringBuilder();
		for (int i=0; i < size; i++) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(parameters.getString(Integer.toString(i)));
		}

		final String attachmentResourceIdentifier = sb.toString();
		// Any ".." segment, split on either slash or backslash, drops the identifier. The request
		// is then rendered as an ordinary page rather than served from the store.
		if (hasParentSegment(attachmentResourceIdentifier)) {
			log.warn("ResourceIdentifier '{}' refers to a parent folder", attachmentResourceIdentifier);
			resourceIdentifier = null;
		} else if (!Strings.isEmpty(attachmentResourceIdentifier)) {
			// The access check only runs when the setting enables it. A denied identifier throws
			// instead of quietly rendering empty.
			if (opacSettings.isSecurityAccessForAttachmentEnabled() &&
				!attachmentSecurityAccess.canBeAccessed(attachmentResourceIdentifier)) {
				throw new AuthorizationException("Unauthorized access to attachment "
						+ attachmentResourceIdentifier);
			}
			resourceIdentifier = attachmentResourceIdentifier;
		} else {
			resourceIdentifier = null;
		}
		setStatelessHint(true);

		return resourceIdentifier;
	}

	/**
	 * Checks whether an identifier contains a parent folder segment.
	 * 
	 * @param identifier The identifier
	 * @return true if any segment is ".."
	 */
	private static boolean hasParentSegment(final String identifier) {
		// Only a segment that is exactly ".." counts, so names like "a..b" still pass.
		for (final String segment : identifier.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onRender(final MarkupStream markupStream) {
		// An empty or absent resource falls back to the normal page render instead of streaming.
		if (Strings.isEmpty(resourceIdentifier)) {
			log.warn("ResourceIdentifier '{}' is empty", resourceIdentifier);
			super.onRender(markupStream);
		} else if (!resourcesStore.exists(resourceIdentifier)) {
			log.warn("ResourceIdentifier '{}' is missing", resourceIdentifier);
			super.onRender(markupStream);
		} else {
			final ResourceStreamRequestTarget requestTarget =
					getResourceStreamRequestTarget();

			// Headers are set before the request target is switched, because the stream is written
			// to this same response.
			setAttachmentHeaders(WebResponse.class.cast(getResponse()));

			getRequestCycle().setRequestTarget(requestTarget);
			if (log.isDebugEnabled()) {
				log.debug("AttachmentResourceIdentifier {} ready", resourceIdentifier);
			}
		}
	}

	/**
	 * Obtain the ResourceStreamRequestTarget for the attachment.
	 * 
	 * @return The ResourceStreamRequestTarget for the attachment
	 */
	protected ResourceStreamRequestTarget getResourceStreamRequestTarget() {
		try {
			final IResourceStream resourceStream = new ItemInputStreamResourceStream(getResourceInputStream());
			return new ResourceStreamRequestTarget(resourceStream);
		} catch (IOException ex) {
			throw new RuntimeException("Resource " + resourceIdentifier + " could not be found", ex);
		}
	}

	/**
	 * Obtain the attachment contents.
	 * 
	 * @return The attachment contents
	 */
	protected InputStream getResourceInputStream() throws IOException {
		return resourcesStore.getResourceInputStream(resourceIdentifier);
	}

	/**
	 * Set some response headers for the attachment when need.
	 * 
	 * @param response The response for the attachment
	 */
	public void setAttachmentHeaders(final WebResponse response) {
		final String attachmentsHTMLHeaderCORS = opacSettings.getAttachmentsHeaderAccessControlAllowOrigin();
		// The CORS header and the base headers are only set when the setting is non-empty. This
		// throws if the setting returns null.
		if (! attachmentsHTMLHeaderCORS.isEmpty()) {
			response.setHeader("Access-Control-Allow-Origin", attachmentsHTMLHeaderCORS);
			super.setHeaders(response);
		}
	}
}
