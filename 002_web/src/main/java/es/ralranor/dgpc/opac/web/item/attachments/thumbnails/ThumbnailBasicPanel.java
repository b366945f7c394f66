/*
 * Renders one attachment thumbnail as an image inside a link that opens the attachment in the
 * view-attachment action with popup settings. The constructor reads the resource identifier from
 * the model once. It builds the link through Director with an AttachmentActionRequest and nests an
 * image whose source comes from the inherited getThumbnailURI. The child ids "imageLink" and
 * "thumbnail" must match this panel's markup.
 */
package es.ralranor.dgpc.opac.web.item.attachments.thumbnails;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.AttachmentActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.utilities.ImageLink;
import es.ralranor.web.analytics.WebAnalyticEvent;

import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.link.PopupSettings;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class ThumbnailBasicPanel extends AbstractThumbnailPanel {
    private static final long serialVersionUID = 1L;

    public ThumbnailBasicPanel(final String id, IModel<String> model,
            final ThumbnailAttachmentPanelSettings settings) {
        super(id, model);
        // Read once here, so later changes to the model object do not rebuild the link or the
        // image.
        final String resourceIdentifier = model.getObject();
        buildBasicThumbnail(resourceIdentifier, settings);
    }

    private void buildBasicThumbnail(String resourceIdentifier, final ThumbnailAttachmentPanelSettings settings) {
        final AbstractLink imageLink = buildImageLink("imageLink", settings, resourceIdentifier);
        imageLink.add(ImageLink.factory("thumbnail", getThumbnailURI(resourceIdentifier)));
        add(imageLink);
    }

    /**
     * Protected so subclasses can supply a different link. Director returns a Link, and the cast
     * narrows the return type to AbstractLink.
     */
    protected AbstractLink buildImageLink(final String id, final ThumbnailAttachmentPanelSettings settings, String resourceIdentifier) {
        final AttachmentActionRequest attachmentRequest = buildViewAttachmentRequest(settings, resourceIdentifier);
        final Link<?> imageLink = Director.get().buildLink(OPACAction.VIEW_ATTACHMENT, attachmentRequest, id);
        imageLink.setPopupSettings(new PopupSettings(12));
        return (AbstractLink) imageLink;
    }

    private AttachmentActionRequest buildViewAttachmentRequest(final ThumbnailAttachmentPanelSettings settings,
            String resourceIdentifier) {
        // Only the FIXED_TERMS search term of the settings' query is carried over. With null
        // terms, or no fixed term, the request gets an empty query from QueryBuilder.build().
        final QueryDef terms = settings.getTerms();
        final QueryDef imageQueryDef = QueryBuilder.build();
        if (terms != null) {
            final SearchTerm fixedTerm = terms.getSearchTerm(SearchTermType.FIXED_TERMS);
            if (fixedTerm != null) {
                imageQueryDef.add(fixedTerm);
            }
        }
        // An absent analytics event becomes null in the request instead of an Optional.
        WebAnalyticEvent webAnalyticEvent = settings.getWebAnalyticEvent().orElse(null);
        return new AttachmentActionRequest(imageQueryDef, resourceIdentifier, webAnalyticEvent);
    }

}
