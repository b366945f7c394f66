/*
 * Builds a lightbox image component for one resource. The full image URI comes from the resources
 * store and the thumbnail URI from the inherited lookup. The download URL is always made absolute,
 * and the caption, caption link and optional analytics event come from the settings. Everything is
 * assembled through LightboxImageData.Builder into a model for a LightboxImage with id
 * "thumbnail". In form edit mode, an anonymous subclass recomputes the image, thumbnail and
 * download URLs on every render. It uses the identifier captured at construction, so changes in
 * the store or thumbnail service show up without rebuilding the panel.
 */
package es.ralranor.dgpc.opac.web.item.attachments.thumbnails.image;

import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings;
import es.ralranor.dgpc.opac.web.item.attachments.thumbnails.AbstractThumbnailPanel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.utilities.ResourceRelativeUrlWicketImpl;
import es.ralranor.utils.Files;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.wicketstuff.lightbox.LightboxImage;
import org.wicketstuff.lightbox.LightboxImageData;
import org.wicketstuff.lightbox.analytics.LightBoxWAE;

/**
 * Panel to construct Lightbox image thumbnails. Uses resourceIdentifier
 * to search an available thumbnail.
 *
 */
public class ThumbnailLightboxImagePanel extends AbstractThumbnailPanel {

    private static final Logger log = LoggerFactory.getLogger(ThumbnailLightboxImagePanel.class);
    private static final long serialVersionUID = 1L;

    /**
     * Injected by bean name, so the Spring context must hold a ResourcesStore bean called
     * "resourcesStore".
     */
    @SpringBean(name = "resourcesStore")
    private ResourcesStore resourcesStore;

    @SpringBean private OPACSettings opacSettings;
    @SpringBean private ResourceRelativeUrlWicketImpl relativeUrlToContextRoot;
    @SpringBean private WebAnalyticsService webAnalytics;

    public ThumbnailLightboxImagePanel(final String id, IModel<String> model,
            final ThumbnailAttachmentPanelSettings settings) {
        super(id, model);
        final String resourceIdentifier = model.getObject();
        if (log.isDebugEnabled()) {
            log.debug("Building LightboxImagePanel for resourceIdentifier: {} ", resourceIdentifier);
        }
        buildLightboxThumbnail(resourceIdentifier, settings);
    }

    private void buildLightboxThumbnail(String resourceIdentifier, final ThumbnailAttachmentPanelSettings settings) {
        final String imageURI = resourcesStore.getResourceURI(resourceIdentifier).toString();
        final String imageRawUrl = getGetImageRawURL(resourceIdentifier);
        if (log.isDebugEnabled()) {
            log.debug("buildLightboxThumbnail() - imageURI: {} ", imageURI);
            log.debug("buildLightboxThumbnail() - imageRawUrl: {} ", imageRawUrl);
        }

        final LightboxImageData.Builder lightBoxImageBuilder = new LightboxImageData.Builder(imageURI);
        // The event is attached only when analytics is enabled and the settings hold an event.
        // Otherwise the builder carries none.
        if (webAnalytics.isEnabled()) {
            settings.getWebAnalyticEvent().ifPresent(webAnalyticEvent -> {
                // Copies only the event's name and params into the lightbox library's own event
                // type.
                final LightBoxWAE lightBoxWAE = new LightBoxWAE(webAnalyticEvent.name(), webAnalyticEvent.params());
                lightBoxImageBuilder.setWebAnalyticsEvent(lightBoxWAE);
            });
        }
        final String thumbnailURI = getThumbnailURI(resourceIdentifier);
        if (log.isDebugEnabled()) {
            log.debug("buildLightboxThumbnail() - thumbnailURI: {} ", thumbnailURI);
        }
        // Every thumbnail built here shares the group "nuba", so they belong to a single lightbox
        // group.
        lightBoxImageBuilder
                .thumbUrl(thumbnailURI)
                .caption(settings.getTitle())
                .captionUrl(settings.getDescriptionUrl())
                .downloadUrl(imageRawUrl)
                .useOpenSeadragon(opacSettings.getLightboxViewerUsesOpenSeadragon())
                .group("nuba");
        final IModel<LightboxImageData> imgModel = lightBoxImageBuilder.model();
        final LightboxImage lightBox;
        // Edit mode needs URLs computed at render time rather than fixed values, hence the
        // overriding subclass.
        if (settings.getFormEditMode()) {
            lightBox = updateLightboxImageValues(resourceIdentifier, imgModel);
        } else {
            lightBox = new LightboxImage("thumbnail", imgModel);
        }
        add(lightBox);
    }

    /**
     * Updates thumbnail and resource values, in case of using in a form, and editing them.
     */
    private LightboxImage updateLightboxImageValues(final String resourceIdentifier, final IModel<LightboxImageData> imgModel) {
        return new org.wicketstuff.lightbox.LightboxImage("thumbnail", imgModel) {
            @Override
            protected void onComponentTag(ComponentTag tag) {
                log.debug("onComponentTag() - start");
                // This is imgModel's object. It is changed in place, so the same LightboxImageData
                // instance carries the refreshed URLs.
                final LightboxImageData lightboxImageData = (LightboxImageData) getDefaultModelObject();
                log.debug("onComponentTag() - resourceIdentifier {}", resourceIdentifier);

                lightboxImageData.setImageUrl(resourcesStore.getResourceURI(resourceIdentifier).toString());
                lightboxImageData.setThumbUrl(getThumbnailURI(resourceIdentifier));
                lightboxImageData.setDownloadUrl(getGetImageRawURL(resourceIdentifier));
                // The setters run before super.onComponentTag so the tag is written from the
                // refreshed values.
                super.onComponentTag(tag);
                log.debug("onComponentTag() - end");
            }
        };
    }

    /**
     * Identifiers that Files.isValidHttpURL accepts are used unchanged. Any other identifier is
     * appended to the configured raw-attachments URL, for example "raw/" + "a.jpg" gives
     * "raw/a.jpg". Either result is then converted to an absolute URL.
     */
    private String getGetImageRawURL(final String resourceIdentifier) {
        final String attachmentURL;
        // by now, just detect http resources
        if (Files.isValidHttpURL(resourceIdentifier)) {
            attachmentURL = resourceIdentifier;
        } else {
            // search in rawAttachmentsURL
            attachmentURL = opacSettings.getRawAttachmentsURL() + resourceIdentifier;
        }

        // always convert attachmentURL to absolute, it could be a relative URL
        return relativeUrlToContextRoot.convertRelativeToAbsolute(attachmentURL);
    }

    /**
     * Reached only when the thumbnail service reports a thumbnail. If useThumbnailInItemDetail is
     * false, the full image URI from the store is shown as the thumbnail instead.
     */
    @Override
    protected String getExistingThumbnailURI(String resourceIdentifier) {
        final String thumbnailURI;
        if (opacSettings.useThumbnailInItemDetail()) {
            thumbnailURI = super.getExistingThumbnailURI(resourceIdentifier);
        } else {
            thumbnailURI = resourcesStore.getResourceURI(resourceIdentifier).toString();
        }

        return thumbnailURI;
    }

}
