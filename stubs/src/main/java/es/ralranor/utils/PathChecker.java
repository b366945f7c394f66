/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comprueba si una ruta de jerarquía ("/1/20/345") está bajo alguna de las rutas dadas: una ruta
 * está bajo otra si, acabando ambas en '/', la primera empieza por la segunda ("/1/2" incluye
 * "/1/2/3" y a sí misma, pero no "/1/23").
 */
public class PathChecker {

	private static final String SEPARATOR = "/";

	private final List<String> paths = new ArrayList<>();

	public PathChecker(String... paths) {
		if (paths != null) {
			for (String path : paths) {
				if (path != null && !path.trim().isEmpty()) {
					this.paths.add(withTrailingSeparator(path.trim()));
				}
			}
		}
	}

	public boolean inPath(String path) {
		if (path == null || path.isEmpty()) {
			return false;
		}
		String checked = withTrailingSeparator(path.trim());
		for (String candidate : paths) {
			if (checked.startsWith(candidate)) {
				return true;
			}
		}
		return false;
	}

	private static String withTrailingSeparator(String path) {
		return path.endsWith(SEPARATOR) ? path : path + SEPARATOR;
	}
}
