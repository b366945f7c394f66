/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebComponent;
import org.apache.wicket.model.IModel;

/**
 * Imagen cuyo {@code src} es la URL del modelo tal cual, sin pasar por los recursos de Wicket
 * (imágenes externas o servidas por otra aplicación).
 */
public class StaticImage extends WebComponent {

	private static final long serialVersionUID = 1L;

	public StaticImage(String id, IModel<String> urlModel) {
		super(id, urlModel);
	}

	@Override
	protected void onComponentTag(ComponentTag tag) {
		checkComponentTag(tag, "img");
		super.onComponentTag(tag);
		tag.put("src", getDefaultModelObjectAsString());
	}
}
