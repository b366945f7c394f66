/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Carga ficheros de propiedades del classpath (con o sin prefijo "classpath:") o, si no están allí,
 * del sistema de ficheros.
 */
public final class PropertyLoader {

	private static final String CLASSPATH_PREFIX = "classpath:";

	private PropertyLoader() {
	}

	/**
	 * @throws IllegalArgumentException si el fichero no existe o no se puede leer
	 */
	public static Properties loadProperties(String name) {
		Args.requireNotEmpty(name, "name");
		String resource = name.startsWith(CLASSPATH_PREFIX) ? name.substring(CLASSPATH_PREFIX.length()) : name;
		Properties properties = new Properties();
		try (InputStream in = open(resource)) {
			if (in == null) {
				throw new IllegalArgumentException("Properties file not found: " + name);
			}
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read properties file: " + name, e);
		}
		return properties;
	}

	private static InputStream open(String resource) throws IOException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = PropertyLoader.class.getClassLoader();
		}
		String classpathName = resource.startsWith("/") ? resource.substring(1) : resource;
		InputStream in = loader.getResourceAsStream(classpathName);
		if (in != null) {
			return in;
		}
		File file = new File(resource);
		return file.isFile() ? new FileInputStream(file) : null;
	}

	/**
	 * @return el valor recortado de la propiedad, o el valor por defecto si no está
	 */
	public static String getPropertyAsString(Properties properties, String key, String defaultValue) {
		String value = properties == null ? null : properties.getProperty(key);
		return value == null ? defaultValue : value.trim();
	}
}
