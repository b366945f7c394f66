package es.ralranor.dgpc.opac.web.item.attachments.thumbnails;

import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.utilities.ResourceRelativeUrlWicketImpl;
import es.ralranor.utils.Files;

import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thumbnail of an HTML resource (an external page): the thumbnail links straight to the page,
 * opened in a new window, instead of to the attachment viewer.
 */
public class ThumbnailExternalResourcePanel extends ThumbnailBasicPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(ThumbnailExternalResourcePanel.class);

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean
    private ResourceRelativeUrlWicketImpl relativeUrlToContextRoot;

    public ThumbnailExternalResourcePanel(final String id, IModel<String> model,
            final ThumbnailAttachmentPanelSettings settings) {
        super(id, model, settings);
    }

    @Override
    protected AbstractLink buildImageLink(final String id, final ThumbnailAttachmentPanelSettings settings,
            String resourceIdentifier) {
        // The identifier is either a full http URL or a path under the raw attachments URL.
        final String resourceURL = getExternalResourceURL(resourceIdentifier);
        log.debug("External resource '{}' linked to '{}'", resourceIdentifier, resourceURL);
        final ExternalLink link = new ExternalLink(id, resourceURL);
        // The page opens in a new window and leaves the item page open.
        link.add(new SimpleAttributeModifier("target", "_blank"));
        return link;
    }

    /**
     * An identifier that is already an http URL is used as is; otherwise it is a resource under
     * the raw attachments URL, made absolute.
     */
    private String getExternalResourceURL(final String resourceIdentifier) {
        // A full http URL is linked unchanged and is not put under the attachments URL.
        if (Files.isValidHttpURL(resourceIdentifier)) {
            return resourceIdentifier;
        }
        // No separator is added: a raw attachments URL of "/raw/" and the identifier
        // "a/index.html" give "/raw/a/index.html", which is then made absolute.
        return relativeUrlToContextRoot.convertRelativeToAbsolute(opacSettings.getRawAttachmentsURL() + resourceIdentifier);
    }
}
