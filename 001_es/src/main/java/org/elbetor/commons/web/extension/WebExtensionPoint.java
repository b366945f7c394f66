package org.elbetor.commons.web.extension;

/**
 * Punto de extensión de la web: las implementaciones (beans de Spring) se agrupan por {@link #id()} y se ordenan
 * entre sí.
 */
public interface WebExtensionPoint<T extends WebExtensionPoint<T>> extends Comparable<T> {

	/**
	 * @return El interfaz del punto de extensión bajo el que se registra la implementación.
	 */
	Class<T> id();

	/**
	 * Sin orden propio, las implementaciones quedan en el orden en que Spring las entrega.
	 */
	@Override
	default int compareTo(T other) {
		// Returning 0 means the stable sort never reorders, so Spring's order stands.
		return 0;
	}
}
