/*
 * Lists the MIME types of attached resources, each with its MIME name and the file extensions it
 * covers. At class load it builds a table from extension to type. getMimeTypeByFileExtension trims
 * the extension, lower-cases it, drops one leading dot and looks it up, falling back to
 * APPLICATION_OCTET_STREAM. toString returns the MIME name.
 */
package org.elbetor.core.resources.mimetype;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tipos MIME de los recursos que se adjuntan, con las extensiones de fichero de cada uno; toString
 * gives the MIME name ("image/jpeg").
 */
public enum MimeType {

    /**
     * It has no extensions, so a lookup never finds it; it is returned only as the fallback.
     */
    APPLICATION_OCTET_STREAM("application/octet-stream"),
    APPLICATION_PDF("application/pdf", "pdf"),
    APPLICATION_MSWORD("application/msword", "doc", "dot"),
    APPLICATION_VND_MS_EXCEL("application/vnd.ms-excel", "xls", "xlt"),
    APPLICATION_VND_MS_POWERPOINT("application/vnd.ms-powerpoint", "ppt", "pps", "pot"),
    APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT("application/vnd.oasis.opendocument.text", "odt"),
    APPLICATION_VND_OASIS_OPENDOCUMENT_SPREADSHEET("application/vnd.oasis.opendocument.spreadsheet", "ods"),
    APPLICATION_VND_OASIS_OPENDOCUMENT_PRESENTATION("application/vnd.oasis.opendocument.presentation", "odp"),
    APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx"),
    APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET(
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx"),
    APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_PRESENTATIONML_PRESENTATION(
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx"),
    AUDIO_MPEG("audio/mpeg", "mp3", "mpga"),
    AUDIO_OGG("audio/ogg", "ogg", "oga"),
    AUDIO_X_WAV("audio/x-wav", "wav"),
    IMAGE_GIF("image/gif", "gif"),
    IMAGE_JPEG("image/jpeg", "jpg", "jpeg", "jpe"),
    IMAGE_PNG("image/png", "png"),
    IMAGE_TIFF("image/tiff", "tif", "tiff"),
    IMAGE_VND_DJVU("image/vnd.djvu", "djvu", "djv"),
    TEXT_HTML("text/html", "html", "htm"),
    TEXT_PLAIN("text/plain", "txt", "text"),
    VIDEO_MP4("video/mp4", "mp4", "m4v"),
    VIDEO_MPEG("video/mpeg", "mpeg", "mpg", "mpe"),
    VIDEO_X_MSVIDEO("video/x-msvideo", "avi");

    /**
     * Filled once by the static block below. Each extension appears in one constant only, so each
     * key maps to a single type.
     */
    private static final Map<String, MimeType> BY_EXTENSION = new HashMap<String, MimeType>();

    static {
        for (MimeType mimeType : values()) {
            for (String extension : mimeType.extensions) {
                // Keys are stored as written, all lower case, which matches the lower-cased lookup
                // key.
                BY_EXTENSION.put(extension, mimeType);
            }
        }
    }

    private final String name;

    private final String[] extensions;

    MimeType(String name, String... extensions) {
        this.name = name;
        this.extensions = extensions;
    }

    /**
     * The type of files with this extension (with or without the dot, any case);
     * {@link #APPLICATION_OCTET_STREAM} when the extension is unknown or missing.
     */
    public static MimeType getMimeTypeByFileExtension(String extension) {
        if (extension == null) {
            return APPLICATION_OCTET_STREAM;
        }
        // Locale.ROOT keeps the lower-casing independent of the server's default locale. For
        // example, " .JPG " becomes "jpg" and finds IMAGE_JPEG.
        String ext = extension.trim().toLowerCase(Locale.ROOT);
        // Only one dot is dropped: "..pdf" becomes ".pdf", which is not a key, so the result is
        // APPLICATION_OCTET_STREAM.
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        MimeType mimeType = BY_EXTENSION.get(ext);
        return mimeType == null ? APPLICATION_OCTET_STREAM : mimeType;
    }

    @Override
    public String toString() {
        // String use of a constant gives its MIME name, such as "image/png", not the constant
        // name.
        return name;
    }

}
