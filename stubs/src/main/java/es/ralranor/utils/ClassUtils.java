/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

/**
 * Utilidades de nombres de clases.
 */
public final class ClassUtils {

	private ClassUtils() {
	}

	/**
	 * Nombre de la clase sin el paquete: "a.b.Foo" da "Foo" y "a.b.Foo$Bar" da "Bar".
	 */
	public static String getClassName(String qualifiedName) {
		if (qualifiedName == null) {
			return null;
		}
		String name = qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
		return name.substring(name.lastIndexOf('$') + 1);
	}
}
