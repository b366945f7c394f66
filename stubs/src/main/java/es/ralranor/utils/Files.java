/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Utilidades de rutas de ficheros y URLs, con '/' como separador.
 */
public final class Files {

	private static final char SEPARATOR = '/';

	private static final Pattern HTTP_URL = Pattern.compile("^https?://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);

	private Files() {
	}

	/**
	 * Normaliza una ruta de carpeta: sin blancos alrededor, con '/' como separador y acabada en '/'.
	 * Una ruta null o vacía se devuelve tal cual.
	 */
	public static String normalizePath(String path) {
		if (path == null) {
			return null;
		}
		String normalized = path.trim().replace('\\', SEPARATOR);
		if (normalized.isEmpty()) {
			return normalized;
		}
		if (normalized.charAt(normalized.length() - 1) != SEPARATOR) {
			normalized += SEPARATOR;
		}
		return normalized;
	}

	/**
	 * @return true si es una URL http o https absoluta
	 */
	public static boolean isValidHttpURL(String url) {
		return url != null && HTTP_URL.matcher(url.trim()).matches();
	}

	/**
	 * Extensión del fichero sin el punto, en minúsculas ("a/b.JPG" da "jpg"), o null si no tiene.
	 */
	public static String getExtensionFromPath(String path) {
		String fileName = getFileNameFromPath(path);
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		if (dot < 0 || dot == fileName.length() - 1) {
			return null;
		}
		return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	/**
	 * Nombre del fichero sin la carpeta ("a/b/c.txt" da "c.txt").
	 */
	public static String getFileNameFromPath(String path) {
		if (path == null) {
			return null;
		}
		String normalized = path.replace('\\', SEPARATOR);
		return normalized.substring(normalized.lastIndexOf(SEPARATOR) + 1);
	}

	/**
	 * Carpeta del fichero con el separador final ("a/b/c.txt" da "a/b/"); "" si no tiene carpeta.
	 */
	public static String getFolderFromPath(String path) {
		if (path == null) {
			return null;
		}
		String normalized = path.replace('\\', SEPARATOR);
		return normalized.substring(0, normalized.lastIndexOf(SEPARATOR) + 1);
	}
}
