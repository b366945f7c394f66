package org.elbetor.core.resources.mimetype;

/**
 * Decides the MIME type of a stored resource from the extension of its identifier.
 */
public class ResourceMimeType {

    /**
     * The type of the resource; {@link MimeType#APPLICATION_OCTET_STREAM} when its name has no known
     * extension.
     */
    public MimeType getMimeType(String resourceIdentifier) {
        if (resourceIdentifier == null) {
            return MimeType.APPLICATION_OCTET_STREAM;
        }
        String path = resourceIdentifier;
        // The query string is dropped first, so "a/img.png?v=2" gives png.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        // There is no dot after the last separator, or the name starts with its only dot, as in
        // "dir/.png" or ".png".
        if (dot <= slash + 1) {
            return MimeType.APPLICATION_OCTET_STREAM;
        }
        return MimeType.getMimeTypeByFileExtension(path.substring(dot + 1));
    }

}
