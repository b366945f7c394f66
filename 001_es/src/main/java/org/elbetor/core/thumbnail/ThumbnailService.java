package org.elbetor.core.thumbnail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.elbetor.core.resources.store.ResourceRelativeUrlResolver;
import org.elbetor.core.resources.store.ResourceThumbnailIdentifierGenerator;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Miniaturas de los recursos del almacén. The thumbnail of a resource is made from the resource
 * itself, or from the resource that the {@link ResourceThumbnailIdentifierGenerator} names for it,
 * when that is an image the JDK can read (JPEG, PNG, GIF, BMP, TIFF): it is scaled to fit a square of
 * {@link #THUMBNAILS_MAX_SIZE} pixels and kept as a JPEG file in the thumbnails folder, made on first
 * use and again whenever the image is newer.
 */
public class ThumbnailService {

    private static final Logger log = LoggerFactory.getLogger(ThumbnailService.class);

    /**
     * Folder of the thumbnails; when not set, a "thumbnails" folder beside the resources folder.
     */
    public static final NubaProperty<String> THUMBNAILS_FOLDER = new NubaProperty.Builder<String>(
            "resources.thumbnails.folder").scope(NubaPropertyScope.CLUSTER_NODE).build();

    /**
     * URL, relative to the web application's context root, under which thumbnails are served by
     * resource identifier.
     */
    public static final NubaProperty<String> THUMBNAILS_BASE_URL = new NubaProperty.Builder<String>(
            "resources.thumbnails.baseUrl").defaultValue("opac/attachments/thumbnails/")
            .scope(NubaPropertyScope.CLUSTER).build();

    /**
     * Largest width or height of a thumbnail, in pixels.
     */
    public static final NubaProperty<Integer> THUMBNAILS_MAX_SIZE = new NubaProperty.Builder<Integer>(
            "resources.thumbnails.maxSize").defaultValue(200).scope(NubaPropertyScope.CLUSTER).build();

    private static final String THUMBNAIL_SUFFIX = ".jpg";

    private final ResourcesStore resourcesStore;

    private final NubaSetting nubaSetting;

    private ResourceThumbnailIdentifierGenerator resourceThumbnailIdentifierGenerator;

    private ResourceRelativeUrlResolver resourceRelativeUrlResolver;

    public ThumbnailService(ResourcesStore resourcesStore, NubaSetting nubaSetting) {
        this.resourcesStore = Objects.requireNonNull(resourcesStore);
        this.nubaSetting = Objects.requireNonNull(nubaSetting);
    }

    /**
     * For the lazy proxies of Wicket's @SpringBean, which subclass this class and pass every call to
     * the Spring bean.
     */
    protected ThumbnailService() {
        // The fields stay null here, so this instance must never do the work itself.
        this.resourcesStore = null;
        this.nubaSetting = null;
    }

    public void setResourceThumbnailIdentifierGenerator(
            ResourceThumbnailIdentifierGenerator resourceThumbnailIdentifierGenerator) {
        this.resourceThumbnailIdentifierGenerator = resourceThumbnailIdentifierGenerator;
    }

    /**
     * Optional: makes the thumbnail URLs usable from the page being rendered.
     */
    public void setResourceRelativeUrlResolver(ResourceRelativeUrlResolver resourceRelativeUrlResolver) {
        this.resourceRelativeUrlResolver = resourceRelativeUrlResolver;
    }

    /**
     * Whether the resource has a thumbnail (making it now if it can be made).
     */
    public boolean existsThumbnail(String resourceIdentifier) {
        // Blank identifiers answer false without touching the store.
        if (resourceIdentifier == null || resourceIdentifier.trim().isEmpty()) {
            return false;
        }
        try {
            return prepareThumbnail(resourceIdentifier) != null;
        } catch (IOException | RuntimeException e) {
            log.warn("existsThumbnail() - no thumbnail for {}: {}", resourceIdentifier, e.toString());
            return false;
        }
    }

    /**
     * The thumbnail's JPEG content.
     *
     * @throws FileNotFoundException when the resource has no thumbnail
     */
    public InputStream getThumbnailInputStream(String resourceIdentifier) throws IOException {
        Path thumbnail = prepareThumbnail(resourceIdentifier);
        if (thumbnail == null) {
            throw new FileNotFoundException("No thumbnail for resource " + resourceIdentifier);
        }
        return Files.newInputStream(thumbnail);
    }

    /**
     * URL of the resource's thumbnail, relative to the web application's context root (made usable
     * from the current page when a resolver is set).
     */
    public String getThumbnailResourceURI(String resourceIdentifier) {
        // "\a\b.pdf" becomes "a/b.pdf", so it joins the base URL without a doubled slash.
        String relative = resourceIdentifier.trim().replace('\\', '/');
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        String base = nubaSetting.getValueAsString(THUMBNAILS_BASE_URL);
        // With base "opac/attachments/thumbnails" and "a/b.pdf" this gives
        // "opac/attachments/thumbnails/a/b.pdf". A null or empty base leaves the identifier alone.
        String url = base == null || base.isEmpty() ? relative
                : base.endsWith("/") ? base + relative : base + "/" + relative;
        return resourceRelativeUrlResolver == null ? url : resourceRelativeUrlResolver.convertRelativeToAbsolute(url);
    }

    /**
     * The identifier of the resource whose image makes the thumbnail.
     */
    private String sourceIdentifier(String resourceIdentifier) {
        if (resourceThumbnailIdentifierGenerator != null) {
            String generated = resourceThumbnailIdentifierGenerator.getThumbnailIdentifier(resourceIdentifier);
            // A blank generated identifier falls back to the resource itself.
            if (generated != null && !generated.trim().isEmpty()) {
                return generated.trim();
            }
        }
        return resourceIdentifier;
    }

    private Path getThumbnailsFolder() {
        String folder = nubaSetting.getValueAsString(THUMBNAILS_FOLDER);
        if (folder != null && !folder.trim().isEmpty()) {
            // Made absolute and normalized so the startsWith check in prepareThumbnail compares
            // like forms.
            return Paths.get(folder.trim()).toAbsolutePath().normalize();
        }
        Path resources = resourcesStore.getRootFolder();
        // A root of "/data/res" gives "/data/res-thumbnails".
        return resources.resolveSibling(resources.getFileName() + "-thumbnails");
    }

    /**
     * The thumbnail file, made or remade when needed; null when the source is no readable image.
     */
    private Path prepareThumbnail(String resourceIdentifier) throws IOException {
        String sourceId = sourceIdentifier(resourceIdentifier);
        if (!resourcesStore.exists(sourceId)) {
            return null;
        }
        // Leading slashes are dropped because Path.resolve of an absolute path ignores the root
        // folder.
        Path source = resourcesStore.getRootFolder().resolve(sourceId.replace('\\', '/').replaceFirst("^/+", ""))
                .normalize();
        Path folder = getThumbnailsFolder();
        // The source's name keeps its extension: "a/b.png" becomes "a/b.png.jpg". Sources
        // differing only by extension therefore get different thumbnails.
        Path thumbnail = folder.resolve(sourceId.replace('\\', '/').replaceFirst("^/+", "") + THUMBNAIL_SUFFIX)
                .normalize();
        // Rejects identifiers whose ".." segments would place the thumbnail outside the folder.
        if (!thumbnail.startsWith(folder)) {
            throw new IllegalArgumentException("Resource identifier outside the store: " + sourceId);
        }
        // One lock per service: only one request at a time checks and writes, so two requests
        // never write the same thumbnail at once. All thumbnails wait on each other.
        synchronized (this) {
            // A thumbnail with the same time as its source counts as fresh and is reused.
            if (Files.isRegularFile(thumbnail)
                    && !Files.getLastModifiedTime(thumbnail).toInstant().isBefore(
                            Files.getLastModifiedTime(source).toInstant())) {
                return thumbnail;
            }
            BufferedImage image;
            try (InputStream in = resourcesStore.getResourceInputStream(sourceId)) {
                // ImageIO.read gives null when no installed reader knows the format.
                image = ImageIO.read(in);
            }
            if (image == null) {
                log.debug("prepareThumbnail() - {} is not an image", sourceId);
                return null;
            }
            Files.createDirectories(thumbnail.getParent());
            // The temporary file sits in the target folder, so the final name only ever holds a
            // fully written JPEG.
            Path temp = Files.createTempFile(thumbnail.getParent(), "thumb", ".tmp");
            try (OutputStream out = Files.newOutputStream(temp)) {
                // ImageIO.write returns false, rather than throwing, when no writer handles the
                // format.
                if (!ImageIO.write(scale(image, maxSize()), "jpg", out)) {
                    throw new IOException("No JPEG writer");
                }
            } catch (IOException e) {
                // A failed write leaves no stray temporary file behind.
                Files.deleteIfExists(temp);
                throw e;
            }
            Files.move(temp, thumbnail, StandardCopyOption.REPLACE_EXISTING);
            log.debug("prepareThumbnail() - thumbnail of {} made in {}", sourceId, thumbnail);
            return thumbnail;
        }
    }

    private int maxSize() {
        Integer size = nubaSetting.getValueAsInteger(THUMBNAILS_MAX_SIZE);
        // Unset, zero or negative falls back to 200, the property's own default.
        return size == null || size < 1 ? 200 : size;
    }

    /**
     * The image scaled (never enlarged) to fit a square of the given side, on a white background
     * (JPEG has no transparency).
     */
    static BufferedImage scale(BufferedImage image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The ratio is capped at 1, so small images keep their size. For 800x600 with 200 the
        // ratio is 0.25, giving 200x150.
        double ratio = Math.min(1d, Math.min((double) maxSize / width, (double) maxSize / height));
        // At least one pixel each way: 4000x5 with 200 rounds the height to 0, which becomes 1.
        int w = Math.max(1, (int) Math.round(width * ratio));
        int h = Math.max(1, (int) Math.round(height * ratio));
        // No alpha channel, so the JPEG writer gets plain RGB.
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(image, 0, 0, w, h, null);
        } finally {
            // Released even when drawing fails.
            g.dispose();
        }
        return scaled;
    }

}
