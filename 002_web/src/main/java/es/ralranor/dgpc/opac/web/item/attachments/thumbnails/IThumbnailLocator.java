package es.ralranor.dgpc.opac.web.item.attachments.thumbnails;

import org.apache.wicket.Request;

/**
 * Locate a thumbnail resource URL, given its identifier.
 *
 */
public interface IThumbnailLocator {

    /**
     * The default image paths are context-relative, so the request's relative prefix is put in
     * front to make them resolve from any page depth.
     */
    IThumbnailLocator DEFAULT_LOCATOR = (resourceIdentifier, request) -> {
        final String defaultThumbnailImage = ThumbnailDefaultImages.getDefaultThumbnailImageForFileName(resourceIdentifier);
        return request.getRelativePathPrefixToContextRoot() + defaultThumbnailImage;
    };

    /**
     * Builds URL to thumbnail given its resource identifier.
     *
     * @param resourceIdentifier Resource identifier.
     * @param request Thumbnail URL base will be same to request context root.
     * @return Thumbnail URL.
     */
    String getThumbnailUrl(String resourceIdentifier, Request request);
}
