package org.elbetor.core.resources.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Almacén de recursos (ficheros adjuntos, exportaciones): the resources are files under the folder
 * that the setting {@link #RESOURCES_STORE_FOLDER} names, and a resource identifier is the file's
 * path relative to that folder, always with '/' ("fondo/serie/img.jpg"). The web serves them under
 * {@link #RESOURCES_STORE_BASE_URL}. Identifiers that are already http(s) URLs stand for outside
 * resources.
 */
public class ResourcesStore {

    private static final Logger log = LoggerFactory.getLogger(ResourcesStore.class);

    /**
     * Folder of the stored resources; it must be set.
     */
    public static final NubaProperty<String> RESOURCES_STORE_FOLDER = new NubaProperty.Builder<String>(
            "resources.store.folder").scope(NubaPropertyScope.CLUSTER_NODE).build();

    /**
     * URL, relative to the web application's context root (or absolute), under which the stored
     * resources are served.
     */
    public static final NubaProperty<String> RESOURCES_STORE_BASE_URL = new NubaProperty.Builder<String>(
            "resources.store.baseUrl").defaultValue("opac/attachments/").scope(NubaPropertyScope.CLUSTER).build();

    /**
     * Null only in proxy instances, whose calls go to the Spring bean.
     */
    private final NubaSetting nubaSetting;

    /**
     * May be null, and then URIs are returned unresolved.
     */
    private ResourceRelativeUrlResolver resourceRelativeUrlResolver;

    public ResourcesStore(NubaSetting nubaSetting) {
        this.nubaSetting = Objects.requireNonNull(nubaSetting);
    }

    /**
     * For the lazy proxies of Wicket's @SpringBean, which subclass this class and pass every call to
     * the Spring bean.
     */
    protected ResourcesStore() {
        this.nubaSetting = null;
    }

    /**
     * Optional: makes the resource URIs usable from the page being rendered.
     */
    public void setResourceRelativeUrlResolver(ResourceRelativeUrlResolver resourceRelativeUrlResolver) {
        this.resourceRelativeUrlResolver = resourceRelativeUrlResolver;
    }

    /**
     * The store's folder, as the setting names it now.
     */
    public Path getRootFolder() {
        // Read on every call, so a change to the setting moves the store for later calls.
        String folder = nubaSetting.getValueAsString(RESOURCES_STORE_FOLDER);
        if (folder == null || folder.trim().isEmpty()) {
            throw new IllegalStateException("Setting " + RESOURCES_STORE_FOLDER.getPropertyName() + " is not set");
        }
        // Absolute and normalized, so toPath's startsWith check compares like with like.
        return Paths.get(folder.trim()).toAbsolutePath().normalize();
    }

    /**
     * The file of a resource; refuses identifiers that lead out of the store's folder.
     */
    protected Path toPath(String resourceIdentifier) {
        if (resourceIdentifier == null || resourceIdentifier.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty resource identifier");
        }
        Path root = getRootFolder();
        // Backslashes and leading slashes are dropped so that resolve() cannot take the identifier
        // as absolute and replace the root. For example, "/a\b.jpg" becomes "a/b.jpg".
        String relative = resourceIdentifier.trim().replace('\\', '/');
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        Path path = root.resolve(relative).normalize();
        // After normalize, ".." segments that climb above the root fail here, as in "a/../../x".
        // Path.startsWith compares whole name elements, so a sibling folder such as "/store2" does
        // not pass for "/store". The root itself is no resource.
        if (!path.startsWith(root) || path.equals(root)) {
            throw new IllegalArgumentException("Resource identifier outside the store: " + resourceIdentifier);
        }
        return path;
    }

    private static boolean isExternal(String resourceIdentifier) {
        String id = resourceIdentifier.trim().toLowerCase();
        return id.startsWith("http://") || id.startsWith("https://");
    }

    /**
     * Whether the store holds the resource (a readable file); false for empty, outside or foreign
     * identifiers.
     */
    public boolean exists(String resourceIdentifier) {
        // External identifiers never belong to the store.
        if (resourceIdentifier == null || resourceIdentifier.trim().isEmpty() || isExternal(resourceIdentifier)) {
            return false;
        }
        try {
            Path path = toPath(resourceIdentifier);
            return Files.isRegularFile(path) && Files.isReadable(path);
        } catch (IllegalArgumentException e) {
            log.warn("exists() - {}", e.getMessage());
            return false;
        }
    }

    public InputStream getResourceInputStream(String resourceIdentifier) throws IOException {
        // The caller must close the stream.
        return Files.newInputStream(toPath(resourceIdentifier));
    }

    /**
     * A stream that writes (or overwrites) the resource, creating its folders.
     */
    public OutputStream getOutputStream(String resourceIdentifier) throws IOException {
        Path path = toPath(resourceIdentifier);
        // The parent is never null, because toPath refuses the root itself.
        Files.createDirectories(path.getParent());
        // With no options given, an existing file is truncated and overwritten.
        return Files.newOutputStream(path);
    }

    /**
     * An identifier for a new resource named after the given name (path allowed): the name itself
     * when free, else the name with "_1", "_2"... before its extension.
     */
    public synchronized String newResourceIdentifier(String name) {
        String id = Objects.requireNonNull(name, "name").trim().replace('\\', '/');
        while (id.startsWith("/")) {
            id = id.substring(1);
        }
        // Only a dot after the last '/' that is not the first character of the name starts an
        // extension. "a/b.tar.gz" becomes "a/b.tar_1.gz", and "a/.cfg" becomes "a/.cfg_1".
        String base = id;
        String extension = "";
        int slash = id.lastIndexOf('/');
        int dot = id.lastIndexOf('.');
        if (dot > slash + 1) {
            base = id.substring(0, dot);
            extension = id.substring(dot);
        }
        String candidate = id;
        // Each candidate goes through toPath, so a name that leads out of the store throws here.
        for (int i = 1; Files.exists(toPath(candidate)); i++) {
            candidate = base + "_" + i + extension;
        }
        return candidate;
    }

    /**
     * Stores the stream's content as a new resource named after the given name.
     *
     * @return the identifier of the new resource
     */
    public String store(String name, InputStream stream) throws IOException {
        Objects.requireNonNull(stream, "stream");
        String resourceIdentifier;
        Path path;
        synchronized (this) {
            // Same monitor as newResourceIdentifier, so choosing and claiming a name is one step
            // for this instance.
            resourceIdentifier = newResourceIdentifier(name);
            path = toPath(resourceIdentifier);
            Files.createDirectories(path.getParent());
            // Claims the name before the copy, so a concurrent store picks another one.
            Files.createFile(path);
        }
        try {
            // Runs outside the lock so long copies do not block other stores. REPLACE_EXISTING is
            // needed because the claimed empty file already exists.
            Files.copy(stream, path, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Frees the claimed name when the copy fails.
            Files.deleteIfExists(path);
            throw e;
        }
        log.debug("store() - {} stored as {}", name, resourceIdentifier);
        return resourceIdentifier;
    }

    /**
     * Removes the resource; a resource that is not there is no error.
     */
    public void remove(String resourceIdentifier) throws IOException {
        Files.deleteIfExists(toPath(resourceIdentifier));
    }

    /**
     * Where the web serves the resource: the base URL followed by the identifier (http(s)
     * identifiers are their own URI), made usable from the current page when a resolver is set.
     */
    public URI getResourceURI(String resourceIdentifier) {
        if (resourceIdentifier == null) {
            return null;
        }
        String url;
        if (isExternal(resourceIdentifier)) {
            // External identifiers are used as given, without the base URL.
            url = resourceIdentifier.trim();
        } else {
            // Same cleanup as toPath, but the identifier is not checked against the store's folder
            // here.
            String relative = resourceIdentifier.trim().replace('\\', '/');
            while (relative.startsWith("/")) {
                relative = relative.substring(1);
            }
            // With the default base, "fondo/img.jpg" becomes "opac/attachments/fondo/img.jpg".
            url = joinUrl(nubaSetting.getValueAsString(RESOURCES_STORE_BASE_URL), relative);
        }
        if (resourceRelativeUrlResolver != null) {
            url = resourceRelativeUrlResolver.convertRelativeToAbsolute(url);
        }
        return toURI(url);
    }

    static String joinUrl(String base, String relative) {
        // A null or empty base leaves the identifier relative as it is.
        if (base == null || base.isEmpty()) {
            return relative;
        }
        // Only the base side is checked for a slash. For example, "files" and "a.jpg" give
        // "files/a.jpg".
        return base.endsWith("/") ? base + relative : base + "/" + relative;
    }

    /**
     * URI of a URL whose path may hold characters (blanks, accents) that need quoting.
     */
    static URI toURI(String url) {
        try {
            // Tried as given first, so URLs that are already escaped are not escaped again.
            return new URI(url);
        } catch (URISyntaxException e) {
            try {
                int scheme = url.indexOf("://");
                if (scheme > 0) {
                    int pathStart = url.indexOf('/', scheme + 3);
                    String authority = pathStart < 0 ? url.substring(scheme + 3) : url.substring(scheme + 3, pathStart);
                    String path = pathStart < 0 ? null : url.substring(pathStart);
                    return new URI(url.substring(0, scheme), authority, path, null, null);
                }
                // No scheme: the whole string is taken as a relative path and quoted.
                return new URI(null, null, url, null);
            } catch (URISyntaxException e2) {
                // Neither form could be parsed.
                throw new IllegalArgumentException("Not a valid resource URL: " + url, e2);
            }
        }
    }

    @Override
    public String toString() {
        String folder = nubaSetting.getValueAsString(RESOURCES_STORE_FOLDER);
        return "ResourcesStore [" + folder + "]";
    }

}
