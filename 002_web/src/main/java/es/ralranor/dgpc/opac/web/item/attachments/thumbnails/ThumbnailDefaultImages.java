/*
 * Maps a file name to the context-relative path of a generic thumbnail icon. The name is reduced
 * to its extension with Files.getExtensionFromPath. The extension is turned into a MimeType, which
 * is looked up in a fixed table. Any type missing from the table, including a null type, falls
 * back to the unknown icon. The paths have no leading slash because callers such as
 * IThumbnailLocator.DEFAULT_LOCATOR prepend the request's context-root prefix.
 */
package es.ralranor.dgpc.opac.web.item.attachments.thumbnails;

import es.ralranor.utils.Files;

import java.util.HashMap;
import java.util.Map;

import org.elbetor.core.resources.mimetype.MimeType;

/**
 * Default thumbnail images, depending on MimeType.
 *
 */
public class ThumbnailDefaultImages {

    /**
     * Package-private so other classes in this package can refer to the same icon paths.
     */
    static final String IMAGES_THUMB_UNKNOWN = "images/thumb/unknown.png";
    static final String IMAGES_THUMB_PDF = "images/thumb/pdf.png";
    static final String IMAGES_THUMB_IMAGE = "images/thumb/image.png";
    static final String IMAGES_THUMB_DJVU = "images/thumb/djvu.png";
    static final String IMAGES_THUMB_SOUND = "images/thumb/sound.png";
    static final String IMAGES_THUMB_CALC = "images/thumb/calc.png";
    static final String IMAGES_THUMB_TEXT = "images/thumb/text.png";
    static final String IMAGES_THUMB_VIDEO = "images/thumb/video.png";
    static final String IMAGES_THUMB_HTML = "images/thumb/html.png";
    static final String IMAGES_THUMB_PRESENTATION = "images/thumb/presentation.png";

    /**
     * Filled once during class initialisation with double-brace syntax, which creates an anonymous
     * HashMap subclass. That subclass declares its own serialVersionUID because HashMap is
     * Serializable. After initialisation the map is only read.
     */
    private static final Map<MimeType, String> defaultThumbnailByMimeType = new HashMap<MimeType, String>() {
        private static final long serialVersionUID = 7740730741527369881L;

        {
            // Mapping octet-stream explicitly gives the same icon as the fallback used for
            // unmapped types.
            put(MimeType.APPLICATION_OCTET_STREAM, IMAGES_THUMB_UNKNOWN);
            put(MimeType.APPLICATION_PDF, IMAGES_THUMB_PDF);

            // Audios
            put(MimeType.AUDIO_MPEG, IMAGES_THUMB_SOUND);
            put(MimeType.AUDIO_OGG, IMAGES_THUMB_SOUND);
            put(MimeType.AUDIO_X_WAV, IMAGES_THUMB_SOUND);

            // Images
            put(MimeType.IMAGE_GIF, IMAGES_THUMB_IMAGE);
            put(MimeType.IMAGE_JPEG, IMAGES_THUMB_IMAGE);
            put(MimeType.IMAGE_TIFF, IMAGES_THUMB_IMAGE);
            put(MimeType.IMAGE_PNG, IMAGES_THUMB_IMAGE);
            // DjVu is an image MIME type but gets its own icon rather than the general image one.
            put(MimeType.IMAGE_VND_DJVU, IMAGES_THUMB_DJVU);

            // Documents
            put(MimeType.TEXT_PLAIN, IMAGES_THUMB_TEXT);
            put(MimeType.APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT, IMAGES_THUMB_TEXT);
            put(MimeType.APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT, IMAGES_THUMB_TEXT);
            put(MimeType.APPLICATION_MSWORD, IMAGES_THUMB_TEXT);

            // Spreadsheets
            put(MimeType.APPLICATION_VND_OASIS_OPENDOCUMENT_SPREADSHEET, IMAGES_THUMB_CALC);
            put(MimeType.APPLICATION_VND_MS_EXCEL, IMAGES_THUMB_CALC);
            put(MimeType.APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET, IMAGES_THUMB_CALC);

            // Presentations
            put(MimeType.APPLICATION_VND_MS_POWERPOINT, IMAGES_THUMB_PRESENTATION);
            put(MimeType.APPLICATION_VND_OASIS_OPENDOCUMENT_PRESENTATION, IMAGES_THUMB_PRESENTATION);
            put(MimeType.APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_PRESENTATIONML_PRESENTATION, IMAGES_THUMB_PRESENTATION);

            // videos
            put(MimeType.VIDEO_X_MSVIDEO, IMAGES_THUMB_VIDEO);
            put(MimeType.VIDEO_MP4, IMAGES_THUMB_VIDEO);
            put(MimeType.VIDEO_MPEG, IMAGES_THUMB_VIDEO);

            put(MimeType.TEXT_HTML, IMAGES_THUMB_HTML);
        }
    };

    /**
     * For example, a name whose extension resolves to IMAGE_JPEG yields "images/thumb/image.png",
     * while an extension that resolves to no mapped type yields "images/thumb/unknown.png".
     */
    public static String getDefaultThumbnailImageForFileName(final String fileName) {
        return getDefaultThumbnailImageForFileExtension(Files.getExtensionFromPath(fileName));
    }

    private static String getDefaultThumbnailImageForFileExtension(final String fileExtension) {
        return getDefaultThumbnailImageForMimeType(MimeType.getMimeTypeByFileExtension(fileExtension));
    }

    /**
     * HashMap.get accepts null and returns null when no entry matches, so a null or unmapped
     * mimeType both end up as IMAGES_THUMB_UNKNOWN.
     */
    public static String getDefaultThumbnailImageForMimeType(final MimeType mimeType) {
        final String thumbnailImage = defaultThumbnailByMimeType.get(mimeType);
        return (thumbnailImage == null) ? IMAGES_THUMB_UNKNOWN : thumbnailImage;
    }
}
