/*
 * Picks the thumbnail URI shown for an attachment, given its resource identifier. It asks the
 * injected thumbnail service whether a generated thumbnail exists. If one does, it uses the URI
 * returned by the overridable getExistingThumbnailURI. If not, it uses a generic icon chosen from
 * the identifier's file extension, prefixed with the current request's path to the context root.
 * Subclasses call getThumbnailURI while building their own components.
 */
package es.ralranor.dgpc.opac.web.item.attachments.thumbnails;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.thumbnail.ThumbnailService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract Panel for working with thumbnails.
 *
 */
public abstract class AbstractThumbnailPanel extends Panel {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private ThumbnailService thumbnailService;


    private static final Logger log = LoggerFactory.getLogger(AbstractThumbnailPanel.class);

    protected AbstractThumbnailPanel(String id, IModel<?> model) {
        super(id, model);
    }

    /**
     * The existence check decides which branch runs, so getExistingThumbnailURI is only reached
     * when the service reports a thumbnail for this identifier.
     */
    protected String getThumbnailURI(final String resourceIdentifier) {
        final String thumbnailURI;
        final boolean thumbnailExists = thumbnailService.existsThumbnail(resourceIdentifier);
        if (thumbnailExists) {
           thumbnailURI = getExistingThumbnailURI(resourceIdentifier);
        } else {
            thumbnailURI = getDefaultThumbnail(resourceIdentifier);
        }
        log.debug("Using thumbnail '{}' for resourceIdentifier '{}'", thumbnailURI, resourceIdentifier);
        return thumbnailURI;
    }

    /**
     * Return existing thumbnail URI. Default implementation calls thumbnailService.
     * If child classes need to override this method, please remember to return
     * a relative URL to context root.
     */
    protected String getExistingThumbnailURI(final String resourceIdentifier) {
        return thumbnailService.getThumbnailResourceURI(resourceIdentifier);
    }

    /**
     * Fallback through IThumbnailLocator.DEFAULT_LOCATOR. For example, if "report.pdf" resolves to
     * APPLICATION_PDF, the result is the request's context-root prefix followed by
     * "images/thumb/pdf.png".
     */
    protected String getDefaultThumbnail(final String resourceIdentifier) {
        return IThumbnailLocator.DEFAULT_LOCATOR.getThumbnailUrl(resourceIdentifier, getRequest());
    }


}
