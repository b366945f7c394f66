/*
 * Builds an image component for an id and URL: a StaticImage when the URL is valid HTTP, otherwise
 * a component that writes the URL, as given, into its img tag's src.
 */
package es.ralranor.dgpc.opac.web.utilities;

import es.ralranor.utils.Files;
import es.ralranor.web.wicket.components.StaticImage;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebComponent;
import org.apache.wicket.model.Model;

public class ImageLink {

	@SuppressWarnings("serial")
	public static WebComponent factory(String id, String url) {
		if (Files.isValidHttpURL(url)) {
			return new StaticImage(id, new Model<String>(url));
		} else {
			return new WebComponent(id, new Model<String>(url)) {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onComponentTag(ComponentTag tag) {
					// Rejects any markup tag other than img before setting src.
					checkComponentTag(tag, "img");
					tag.put("src", getDefaultModelObjectAsString());
					super.onComponentTag(tag);
				}
			};
		}

	}
}
