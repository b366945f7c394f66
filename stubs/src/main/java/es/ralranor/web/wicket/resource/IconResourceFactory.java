/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.resource;

import java.util.EnumMap;
import java.util.Map;

import org.apache.wicket.ResourceReference;

/**
 * Iconos comunes de la interfaz, servidos como recursos del paquete (p.ej. "remove.png").
 */
public final class IconResourceFactory {

	/** Los iconos que hay, cada uno con su fichero junto a esta clase. */
	public enum IconResource {
		REMOVE("remove.png");

		private final String fileName;

		IconResource(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private static final IconResourceFactory INSTANCE = new IconResourceFactory();

	private final Map<IconResource, ResourceReference> references =
			new EnumMap<IconResource, ResourceReference>(IconResource.class);

	private IconResourceFactory() {
		for (IconResource icon : IconResource.values()) {
			references.put(icon, new ResourceReference(IconResourceFactory.class, icon.getFileName()));
		}
	}

	public static IconResourceFactory get() {
		return INSTANCE;
	}

	/**
	 * @return la referencia al recurso del icono
	 */
	public ResourceReference icon(IconResource icon) {
		return references.get(icon);
	}
}
